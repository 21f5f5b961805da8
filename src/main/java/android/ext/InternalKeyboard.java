package android.ext;

import android.view.View;

/** Wraps a dialog's view with the app's keyboard. */
class InternalKeyboard {
	static View wrap(View view) {
		// Returns the same view; no wrapper is added.
		return view;
	}
}
