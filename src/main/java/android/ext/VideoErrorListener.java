/*
 * Error listener for the dialog's video. It shows a message built from decoded text joined with
 * the MediaPlayer what and extra codes, then stops playback.
 */
package android.ext;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.alvatix.coldDew.StringDecoderOne;

import luaj.lib.KeyHash;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private static final short[] CODES = {-26867, -30213, -754, 787, 799};
    final VideoDialogTask task;
    final VideoView view;


    VideoErrorListener(VideoDialogTask task, VideoView view) {
        this.task = task;
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Tools.showMessage(ShortTextDecoder.decode(CODES,
                0x1aab5f ^ KeyHash.of("\u06e0\u06e4\u06e3"),
                0x1aa81b ^ KeyHash.of("\u06df\u06e8\u06e1"),
                0x1ac04b ^ KeyHash.of("\u06e6\u06e8\u06e1"))
                + what + StringDecoderOne.decode(CODES,
                0x1ac9ca ^ KeyHash.of("\u06e8\u06e7\u06e8"),
                0xdcde ^ KeyHash.of("\u06e7\u06e3"),
                0x1ab99e ^ KeyHash.of("\u06e4\u06e6\u06e3")) + extra);
        this.view.stopPlayback();
        // Returning true marks the error as handled, so VideoView skips its own error dialog and
        // MediaPlayer does not call the completion listener.
        return true;
    }
}
