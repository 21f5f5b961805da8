/*
 * Base class for template functions tied to one Script. The script also becomes the owner, and its
 * name serves as the fallback name.
 */
package android.ext;

abstract class ScriptBoundFunction extends TemplateFunction {
    final Script script;

    public ScriptBoundFunction(Script script) {
        this.script = script;
        this.ownerScript = script;
    }

    @Override
    protected String getFallbackName() {
        return this.script.name;
    }
}
