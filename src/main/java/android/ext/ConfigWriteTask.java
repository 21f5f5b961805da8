/*
 * Runnable that, when it runs, copies the holder's current value into the R.id.config_key config
 * entry and then calls Config.save().
 */
package android.ext;

class ConfigWriteTask implements Runnable {
    private final ScriptHolder holder;
    final Script script;

    ConfigWriteTask(Script script, ScriptHolder scriptHolder) {
        this.script = script;
        this.holder = scriptHolder;
    }

    @Override
    public void run() {
        int value = this.holder.value;
        Config config = Config.get(R.id.config_key);
        config.value = value;
        Config.save();
    }
}
