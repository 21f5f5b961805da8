package android.ext;

/** The delayed check that a form dialog schedules. */
class ScriptRunnerTask implements Runnable {
	private final ConfigDialogTask task;

	ScriptRunnerTask(ConfigDialogTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
