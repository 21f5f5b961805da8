package android.ext;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import codec.NPFog;

/**
 * Progress dialog.
 *
 */
public class ProgressDialog implements DialogInterface.OnShowListener, View.OnClickListener {
    /**
     * volatile because it is read from non-UI threads. Null means no dialog is showing.
     */
    volatile AlertDialog dialog;
    /**
     * The starting point of the remaining-time estimate; -1 when there is none.
     */
    long startTime = -1;
    long lastProgress = -1;
    long lastMax = -1;
    final Runnable updateTask = new ProgressUpdater(this);
    final View view;
    final TextView titleView;
    final ProgressBar progressBar;
    final TextView messageText;
    final View extraRow;
    final ProgressBar secondaryProgress;
    final TextView counterText;
    final TextView sizeText;
    final TextView speedText;

    public ProgressDialog() {
        final View view = android.fix.ViewInflater.inflate(R.layout.progress_dialog, null);
        this.view = view;
        this.titleView = (TextView)view.findViewById(NPFog.d(2136344424));
        this.progressBar = (ProgressBar)view.findViewById(NPFog.d(2136344386));
        this.messageText = (TextView)view.findViewById(NPFog.d(2136344389));
        this.extraRow = view.findViewById(NPFog.d(2136344337));
        this.secondaryProgress = (ProgressBar)view.findViewById(NPFog.d(2136344387));
        this.counterText =  (TextView)view.findViewById(NPFog.d(2136344350));
        this.sizeText = (TextView)view.findViewById(NPFog.d(2136344351));
        this.speedText = (TextView)view.findViewById(NPFog.d(2136344348));
        view.findViewById(NPFog.d(2136344349)).setOnClickListener(this);
    }

    /**
     * Safe update progress on busy dialog, can be called in non-ui threads
     * @param title the new dialog title
     * @param progress number of the items/bytes processed
     * @param maxProgress the total number of items/bytes
     * @param partIndex the index of the current part
     * @param partCount the count of the parts
     * @param size the value shown in the size line
     * @param message the message
     */
    public void updateProgress(final CharSequence title, final long progress,
                               final long maxProgress, final int partIndex,
                               final int partCount, final long size, final String message) {
        // Updates are dropped while no dialog exists. Off the UI thread, all values travel in one
        // posted task so they are applied together.
        if (isShowing()) {
            if (UiThread.isUiThread()) {
                applyProgress(title, progress, maxProgress, partIndex, partCount, size, message);
            } else {
                UiThread.post(new UpdateTask(this, title,
                    progress, maxProgress, partIndex, partCount, size, message));
            }
        }
    }

    public boolean isShowing() {
        return (dialog != null);
    }

    /**
     * Display the dialog.
     * @param uiThread if true, a missing dialog is shown from the UI thread
     *                 and a repeated call is logged
     * @return always true
     */
    public boolean showDialog(boolean uiThread) {
        boolean result = true;
        final AlertDialog d = dialog;
        if (d != null) {
            DialogHelper.show(d);
            if (uiThread) {
                Logger.warning("Show busy dialog not first time", new RuntimeException());
            }
        } else if (uiThread) {
            UiThread.post(new DialogShower(this));
        }
        return result;
    }

    void applyProgress(CharSequence title, long pos, long max,
                       int partIndex, int partCount, long size, String message) {
        if (title != null) {
            titleView.setText(title);
        }
        // A negative position or a zero max makes the bar indeterminate. The long values are scaled
        // down to fit the int range of ProgressBar.
        if (pos >= 0 && max != 0) {
            progressBar.setIndeterminate(false);
            long scale = max / Integer.MAX_VALUE + 1;
            progressBar.setMax((int)(max / scale));
            progressBar.setProgress((int)(pos / scale));
            messageText.setText(message);
        } else {
            messageText.setText(message);
            progressBar.setIndeterminate(true);
        }
        // A negative partIndex leaves the part row as it was. One part or fewer hides it.
        if (partIndex >= 0) {
            if (partCount <= 1) {
                extraRow.setVisibility(View.GONE);
            } else {
                secondaryProgress.setMax(partCount);
                secondaryProgress.setProgress(partIndex);
                counterText.setText(Tools.format(ResourceStrings.getString(R.string.download_progress),
                    Integer.valueOf(partIndex), Integer.valueOf(partCount)));
                extraRow.setVisibility(View.VISIBLE);
            }
        }
        sizeText.setText(Tools.format(ResourceStrings.getString(R.string.download_manager_unknown_length), size));
        // A new max restarts the estimate from the current position. A negative position clears
        // it.
        final long now = System.currentTimeMillis();
        if (pos < 0) {
            startTime = -1;
            lastProgress = -1;
            lastMax = -1;
        } else if (lastMax != max) {
            startTime = now;
            lastProgress = pos;
            lastMax = max;
        }
        long remainingSeconds = -1;
        long msElapsed;
        // E.g. 4000 ms after the start, going from 0 to 200 of 1000 gives 4000 * 800 / 200 / 1000
        // = 16 seconds left.
        if (startTime < 0 || (msElapsed = now - startTime) < 2000) {
            msElapsed = -1;
        } else if (pos - lastProgress == 0) {
            msElapsed = -1;
        }
        // estimate the remaining time only after two seconds of measurable progress
        if (msElapsed >= 0) {
            final double remaining = (double)(now - startTime) * (max - pos) /
                (pos - lastProgress) / 1000;
            remainingSeconds = Math.round(remaining);
        }
        // An estimate of zero or less, including finished progress, clears the text.
        if (remainingSeconds <= 0) {
            speedText.setText("");
        } else {
            speedText.setText(Tools.getString(R.string.speed)
                + ": " + Tools.formatTime(remainingSeconds));
        }
    }

    /**
     * With cleanup false the dialog is kept, so showDialog can show it again. Pending runs of
     * updateTask are removed first.
     */
    public void dismiss(final boolean cleanup) {
        final AlertDialog dialog = this.dialog;
        if (dialog != null) {
            UiThread.getHandler().removeCallbacks(updateTask);
            Tools.dismiss((DialogInterface) dialog);
            if (cleanup) {
                this.dialog = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        ConfigListAdapter.performAction(R.id.menu_show_messages);
    }

    @Override
    public void onShow(DialogInterface dlg) {
        // Both buttons are wired when the dialog is shown, with MainService.instance as their
        // handler.
        Tools.setupButton(dlg, DialogInterface.BUTTON_POSITIVE, R.string.help, MainService.instance);
        Tools.setupButton(dlg, DialogInterface.BUTTON_NEGATIVE, R.string.cancel, MainService.instance);
    }
}
