/*
 * Dialog key listener that stops the video on every key event, counting both key-down and key-up
 * of any key.
 */
package android.ext;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.VideoView;

class VideoKeyListener implements DialogInterface.OnKeyListener {
    final VideoDialogTask task;
    final VideoView view;

    VideoKeyListener(VideoDialogTask task, VideoView view) {
        this.task = task;
        this.view = view;
    }


    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        this.view.stopPlayback();
        // Returning true consumes the key, so Back never reaches the dialog, and the dialog stays
        // open after playback stops.
        return true;
    }
}
