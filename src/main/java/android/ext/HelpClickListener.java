/*
 * A dialog action with the help label and icon. A click, like the static openLink, hands its work
 * to a new LinkClickHandler, which gets a null url on click and a null view from openLink.
 */
package android.ext;

import android.view.View;

public class HelpClickListener extends DialogAction {
    public HelpClickListener() {
        super(R.string.help, R.drawable.ic_help);
    }

    public static void openLink(final String url) {
        final LinkClickHandler handler = new LinkClickHandler(url);
        handler.onClick(null);
    }

    @Override
    public void onClick(View v) {
        final LinkClickHandler handler = new LinkClickHandler(null);
        handler.onClick(v);
    }
}
