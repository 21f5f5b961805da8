package android.ext;

import android.app.AlertDialog;

/** Makes a ProgressDialog's dialog, once, and shows it from the UI thread. */
class DialogShower implements Runnable {
	private final ProgressDialog dialog;

	DialogShower(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Built once and kept, so later runs only show it again.
		if (dialog.dialog == null) {
			Tools.releaseView(dialog.view);
			AlertDialog shown = DialogHelper.newBuilder().setView(dialog.view).setCancelable(false)
					.setPositiveButton(R.string.help, null).setNegativeButton(R.string.cancel, null).create();
			// The ProgressDialog hears when its dialog is shown.
			shown.setOnShowListener(dialog);
			dialog.dialog = shown;
		}
		DialogHelper.show(dialog.dialog);
	}
}
