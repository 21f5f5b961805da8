package android.ext;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class UrlClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    private String url;

    /**
     * A null URL is stored as an empty string, so later calls never see null.
     */
    public UrlClickListener(final String url) {
        if (url == null) {
            this.url = "";
        } else {
            this.url = url;
        }
    }

    /**
     * We can use this method as clickable link for Text Views (since {@code onClick(View)}
     * just delegate all work to this method).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Line breaks are removed before parsing. Any failure, such as no activity able to open
        // the link, is logged, not thrown. Dialogs are dismissed only after a successful start.
        try {
            final Context context = Tools.getContext();
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(Tools.removeNewLinesChars(url))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            DialogHelper.dismissAll();
        } catch (final Throwable e) {
            Logger.error("Failed call activity", e);
        }
    }

    @Override
    public void onClick(View view) {
        onClick(null, 0);
    }
}
