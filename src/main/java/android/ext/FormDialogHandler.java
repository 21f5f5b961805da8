package android.ext;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import luaj.LuaValue;
import luaj.LuaTable;

/**
 * Handles the buttons of a form dialog and hides its unused views. OK answers a table of the
 * controls' values keyed by their tags, Cancel or a cancelled dialog answers nil.
 */
class FormDialogHandler implements DialogInterface.OnClickListener {
	static final LuaValue nilValue = LuaValue.NIL;

	final ArrayList<View> controls = new ArrayList<>();
	private LuaValue answer;

	void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Negative, neutral and a cancelled dialog (SimpleDialog.bind sends negative) all answer
		// nil.
		if (which != DialogInterface.BUTTON_POSITIVE) {
			answer(nilValue);
			return;
		}
		LuaTable values = new LuaTable();
		// Each control's tag must be a LuaValue or the cast throws; a repeated tag keeps the last
		// value.
		for (View control : controls) values.put((LuaValue) control.getTag(), valueOf(control));
		answer(values);
	}

	/** A check box's state; a field's text, as a number where its data type is numeric; a slider label's number. */
	private static LuaValue valueOf(View control) {
		if (control instanceof CheckBox) return LuaValue.valueOf(((CheckBox) control).isChecked());
		LuaValue text = LuaValue.valueOf(((TextView) control).getText().toString());
		// Plain text views, and fields with data type bit 1, 8 or 16, try a number; e.g. type 8
		// turns "12" into 12.
		boolean numeric = !(control instanceof DataEditText) || (((DataEditText) control).dataType & (1 | 8 | 16)) != 0;
		LuaValue number = numeric ? text.tonumber() : nilValue;
		// Text that is no number stays text, so "abc" comes back as a string.
		return number.isnil() ? text : number;
	}

	/** Hands the first answer to the waiting script; later ones are dropped. */
	synchronized void answer(LuaValue value) {
		// Only the first answer counts, so OK and a later cancel cannot both reach the script.
		if (answer != null) return;
		answer = value;
		MainService.instance.setDialogShown(false);
		notify();
	}

	/** Waits on the script's thread for the answer. */
	synchronized LuaValue waitForAnswer() {
		while (answer == null) Script.waitOn(this);
		return answer;
	}
}
