package android.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** A text field that knows the kind of data it takes. */
public class DataEditText extends EditText {
	/**
	 * Bit flags; FormDialogHandler reads bits 1, 8 and 16 as numeric.
	 */
	int dataType;

	public DataEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setDataType(int type) {
		dataType = type;
	}
}
