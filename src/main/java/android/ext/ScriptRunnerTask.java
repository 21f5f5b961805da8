package android.ext;

/** The delayed check that a form dialog schedules on an unexpected title: the form then answers nil. */
class ScriptRunnerTask implements Runnable {
	private final ConfigDialogTask task;

	ScriptRunnerTask(ConfigDialogTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Has no effect once the user has answered; answer keeps only the first.
		task.handler.answer(FormDialogHandler.nilValue);
	}
}
