package android.ext;

import android.app.AlertDialog;

/** Builds and shows the app's dialogs. */
class DialogHelper {
	static AlertDialog.Builder newBuilder() {
		return new AlertDialog.Builder(Tools.getContext());
	}

	static AlertDialog show(AlertDialog.Builder builder) {
		return show(builder.create());
	}

	static AlertDialog show(AlertDialog dialog) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void dismissAll() {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
