package android.ext;

import java.lang.ref.WeakReference;

import android.view.View;

/** Holds a view weakly. */
class ViewRef {
	/**
	 * Held weakly so the view can be collected; get() may return null.
	 */
	WeakReference<View> viewRef;
}
