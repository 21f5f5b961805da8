package android.ext;

import android.app.AlertDialog;

import java.util.ArrayList;

/** Builds and shows the app's dialogs, and keeps the showing ones for dismissAll. */
class DialogHelper {
	private static final ArrayList<AlertDialog> shown = new ArrayList<>();

	static AlertDialog.Builder newBuilder() {
		return new AlertDialog.Builder(Tools.getContext());
	}

	static AlertDialog show(AlertDialog.Builder builder) {
		return show(builder.create());
	}

	static AlertDialog show(AlertDialog dialog) {
		dialog.show();
		// Drops closed dialogs and an earlier entry of this one, so each showing dialog is listed
		// once.
		shown.removeIf(d -> d == dialog || !d.isShowing());
		shown.add(dialog);
		return dialog;
	}

	static void dismissAll() {
		// Dismisses every listed dialog, then forgets them all.
		for (AlertDialog dialog : shown) dialog.dismiss();
		shown.clear();
	}
}
