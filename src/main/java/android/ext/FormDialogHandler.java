package android.ext;

import android.content.DialogInterface;
import android.view.View;

import luaj.LuaValue;

/** Handles the buttons of a form dialog and hides its unused views. */
class FormDialogHandler implements DialogInterface.OnClickListener {
	static final LuaValue nilValue = LuaValue.NIL;

	void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
