/*
 * Dialog button listener that stops playback of the VideoView it was built with when the button is
 * pressed. AlertDialog then closes the dialog on its own.
 */
package android.ext;

import android.content.DialogInterface;
import android.widget.VideoView;

class VideoClickListener implements DialogInterface.OnClickListener{
    final VideoDialogTask task;
    final VideoView view;

    VideoClickListener(VideoDialogTask task, VideoView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.view.stopPlayback();
    }
}
