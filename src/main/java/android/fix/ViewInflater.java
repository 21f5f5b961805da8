package android.fix;

import android.ext.Tools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates the app's layouts. */
public class ViewInflater {
	/**
	 * When root is not null, the view is attached to it and root is returned.
	 */
	public static View inflate(int layout, ViewGroup root) {
		return LayoutInflater.from(Tools.getContext()).inflate(layout, root);
	}
}
