/*
 * Holds a Lua callable for subclasses to use; it stays null until setCallback is called.
 */
package android.ext;

public abstract class AbstractCallback extends TemplateFunction {
    protected luaj.CallableValue callback = null;

    public void setCallback(luaj.CallableValue callback) {
        this.callback = callback;
    }
}
