package android.ext;

/** Tells the user that writing a record failed. */
class WriteFailureHandler implements Runnable {
	/**
	 * The writer whose file path the message names.
	 */
	private final ScriptFileWriter writer;
	private final Throwable error;

	WriteFailureHandler(ScriptFileWriter writer, Throwable error) {
		this.writer = writer;
		this.error = error;
	}

	@Override
	public void run() {
		// The toast reads as "path: error".
		Tools.showToast(writer.getFilePath() + ": " + error);
	}
}
