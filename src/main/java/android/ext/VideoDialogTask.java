/*
 * Runnable that shows a non-cancelable dialog playing the video at the path given in the first Lua
 * argument. The dialog's Stop button, key listener and error listener all stop the same VideoView.
 */
package android.ext;

import android.app.AlertDialog;
import android.widget.VideoView;

class VideoDialogTask implements Runnable {
    final LuaVideoHost host;
    final luaj.Varargs args;

    VideoDialogTask(LuaVideoHost host, luaj.Varargs args) {
        this.host = host;
        this.args = args;
    }

    @Override
    public void run() {

        AlertDialog.Builder builder = DialogHelper.newBuilder();
        // Back and outside taps do not close the dialog, so playback ends through the Stop button,
        // a key, or an error.
        builder.setCancelable(false);
        VideoView videoView = new VideoView(Tools.getContext());
        videoView.setOnErrorListener(new VideoErrorListener(this, videoView));
        // checkjstring raises a Lua error if argument 1 is not a string, and it does so before any
        // dialog is shown.
        videoView.setVideoPath(this.args.checkjstring(1));
        builder.setOnKeyListener(new VideoKeyListener(this, videoView));
        VideoClickListener click = new VideoClickListener(this, videoView);

        builder.setPositiveButton(ResourceStrings.get(R.string.stop), click);
        builder.setView(videoView);
        DialogHelper.show(builder);
        // Focus and playback start only after the dialog has been shown.
        videoView.requestFocus();
        videoView.start();
    }
}
