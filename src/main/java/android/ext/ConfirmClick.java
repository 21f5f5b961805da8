package android.ext;

import android.view.View;

/** Asks the user to confirm a ResourceClickHandler's action, with its text and icon; OK sends its empty message. */
class ConfirmClick implements View.OnClickListener {
	private final ResourceClickHandler handler;

	ConfirmClick(ResourceClickHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// Cancel only closes the dialog; nothing is sent unless OK is pressed.
		DialogHelper.show(DialogHelper.newBuilder().setIcon(handler.iconRes).setMessage(handler.textRes)
				.setPositiveButton(R.string.ok, (dialog, which) -> ResourceClickHandler.sendEmpty()).setNegativeButton(R.string.cancel, null));
	}
}
