package android.ext;

import android.view.View;

/** Asks the user to confirm a ResourceClickHandler's action. */
class ConfirmClick implements View.OnClickListener {
	private final ResourceClickHandler handler;

	ConfirmClick(ResourceClickHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
