package android.ext;

import android.view.View;

/** A dialog action: its text and icon. */
public abstract class DialogAction implements View.OnClickListener {
	/**
	 * Resource ids of the text and icon, fixed at construction.
	 */
	final int textRes;
	final int iconRes;

	DialogAction(int textRes, int iconRes) {
		this.textRes = textRes;
		this.iconRes = iconRes;
	}
}
