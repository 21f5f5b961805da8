/*
 * Runnable that carries a function and its Lua arguments, so runAsync runs them later on whatever
 * thread executes the task.
 */
package android.ext;

class ScriptFunctionTask implements Runnable {
    final TemplateFunction function;
    private final luaj.Varargs args;

    ScriptFunctionTask(TemplateFunction function, luaj.Varargs args) {
        this.function = function;
        this.args = args;
    }

    @Override
    public void run() {
        this.function.runAsync(this.args);
    }
}
