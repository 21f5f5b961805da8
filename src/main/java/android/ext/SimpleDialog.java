package android.ext;

import android.app.AlertDialog;
import android.widget.EditText;

/** Builds a form dialog and binds it to its handler. */
class SimpleDialog {
	static AlertDialog.Builder builder() {
		return DialogHelper.newBuilder();
	}

	static void bind(AlertDialog dialog, FormDialogHandler handler) {
		throw new UnsupportedOperationException("dialogs issue");
	}

	static void focus(AlertDialog dialog, EditText field) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
