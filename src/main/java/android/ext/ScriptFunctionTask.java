package android.ext;

class ScriptFunctionTask implements Runnable {
    final TemplateFunction function;
    private final luaj.ap args;

    ScriptFunctionTask(TemplateFunction function, luaj.ap args) {
        this.function = function;
        this.args = args;
    }

    @Override
    public void run() {
        // Runs the async path with the captured arguments on whatever thread runs this task.
        this.function.runAsync(this.args);
    }
}
