package android.ext;

import android.view.View;

public class HelpClickListener extends DialogAction {
    public HelpClickListener() {
        super(2131165944, 2130837529);
    }

    public static void openLink(final String url) {
        final LinkClickHandler handler = new LinkClickHandler(url);
        handler.onClick(null);
    }

    @Override
    public void onClick(View v) {
        // The handler is built without a URL here, unlike openLink, which supplies one.
        final LinkClickHandler handler = new LinkClickHandler(null);
        handler.onClick(v);
    }
}
