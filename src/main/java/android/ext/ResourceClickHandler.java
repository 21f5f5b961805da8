/*
 * Dialog action for the messages entry. On click it checks whether two notice strings begin with a
 * decoded prefix, and either opens a confirm dialog or posts an empty message to MainService.
 */
package android.ext;

import android.fix.ShortTableDecoderB;
import android.view.View;

import luaj.lib.ResourceText;
import luaj.lib.KeyHash;

public class ResourceClickHandler extends DialogAction {
    private static final short[] CODES = {3026, 3022, 3022, 3018, 2221, 2225, 2225, 2229};
    static boolean busy = false;
    static boolean ready = true;
    static boolean armed = true;
    static boolean visible = true;

    public ResourceClickHandler() {
        super(R.string.messages, R.drawable.ic_resource);
    }

    public static void sendEmpty() {
        // Posts an empty text with code 0 and an empty second text. onClick falls back to this
        // when a notice starts with the prefix.
        MainService.instance.postMessage("", 0, "");
    }

    @Override
    public void onClick(View view) {
        String primaryCatches = ResourceStrings.get(R.string.notice_first);
        // indexOf returns 0 only when the notice starts with the prefix; -1 (absent) and any later
        // position both count as not starting with it.
        int primaryPos = primaryCatches.indexOf(ResourceText.decode(CODES,
                0xdcdf ^ KeyHash.of("\u06e7\u06e6"),
                0xdc85 ^ KeyHash.of("\u06e4\u06e5"),
                KeyHash.of("\u06e3\u06e6\u06e0") ^ 0x1abd67));
        // The confirm dialog opens only when neither text starts with the decoded prefix
        if (primaryPos != 0) {
            // The second notice is read only when the first one does not begin with the prefix.
            final String secondaryCatches = ResourceStrings.get(R.string.notice_second);
            int secondaryPos = secondaryCatches.indexOf(ShortTableDecoderB.decode(CODES,
                    0x1aab02 ^ KeyHash.of("\u06e0\u06e1\u06e7"),
                    0x1ac1c1 ^ KeyHash.of("\u06e6\u06e3\u06e2"),
                    KeyHash.of("\u06e5\u06e2\u06e7") ^ 0x1ab52f));
            if (secondaryPos != 0) {
                // ConfirmClick gets this action and the same view, and the early return means no
                // empty message is sent.
                new ConfirmClick(this).onClick(view);
                return;
            }
        }
        sendEmpty();
    }
}
