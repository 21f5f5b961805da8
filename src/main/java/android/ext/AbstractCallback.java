package android.ext;

public abstract class AbstractCallback extends TemplateFunction {
    protected luaj.___6 callback = null;

    public void setCallback(luaj.___6 callback) {
        this.callback = callback;
    }
}
