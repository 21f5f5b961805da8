package android.ext;

/** Applies one progress update of a ProgressDialog on the UI thread. */
class UpdateTask implements Runnable {
	/**
	 * Each value is copied in when posted, so later updates do not change this one.
	 */
	private final ProgressDialog dialog;
	private final CharSequence title;
	private final long progress, maxProgress, size;
	private final int partIndex, partCount;
	private final String message;

	UpdateTask(ProgressDialog dialog, CharSequence title, long progress, long maxProgress, int partIndex, int partCount,
			long size, String message) {
		this.dialog = dialog;
		this.title = title;
		this.progress = progress;
		this.maxProgress = maxProgress;
		this.partIndex = partIndex;
		this.partCount = partCount;
		this.size = size;
		this.message = message;
	}

	@Override
	public void run() {
		// Runs on the UI thread, where the dialog's views can be changed.
		dialog.applyProgress(title, progress, maxProgress, partIndex, partCount, size, message);
	}
}
