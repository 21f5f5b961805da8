package android.ext;

import android.content.Context;
import android.util.AttributeSet;

/** A text field for a path. */
public class EditTextPath extends DataEditText {
	/**
	 * Kept apart from dataType, which the parent class holds.
	 */
	int pathType;

	public EditTextPath(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setPathType(int type) {
		pathType = type;
	}
}
