package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/** Builds a form dialog and binds it to its handler. */
class SimpleDialog {
	static AlertDialog.Builder builder() {
		return DialogHelper.newBuilder();
	}

	/** Shows the dialog; cancelling it answers as its negative button does. */
	static void bind(AlertDialog dialog, FormDialogHandler handler) {
		// A cancel takes the handler's negative path, so the waiting script gets nil.
		dialog.setOnCancelListener(d -> handler.onClick(d, DialogInterface.BUTTON_NEGATIVE));
		DialogHelper.show(dialog);
	}

	/** The field's enter key presses the dialog's positive button. */
	static void focus(AlertDialog dialog, EditText field) {
		// Any editor action clicks OK; performClick's result tells whether the action was handled.
		if (field != null) field.setOnEditorActionListener((v, action, event) -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}
}
