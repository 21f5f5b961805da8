/*
 * If the view held by its ViewRef is still there, shows one of three child views chosen by mode
 * and hides the other two; each lookup tolerates a missing child.
 */
package android.ext;

import android.view.View;

import codec.NPFog;

class VisibilityUpdater implements Runnable {
    final ViewRef owner;
    private final int mode;

    VisibilityUpdater(ViewRef owner, final int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        final View view = owner.viewRef.get();
        if (view != null) {
            // mode 0, 1 and 2 each show exactly one of the three views
            final View progress = view.findViewById(NPFog.d(2136344407));
            if (progress != null) {
                progress.setVisibility((mode == 0) ? View.VISIBLE : View.GONE);
            }
            final View downloadStatus = view.findViewById(NPFog.d(2136344404));
            if (downloadStatus != null) {
                downloadStatus.setVisibility((mode == 1) ? View.VISIBLE : View.GONE);
            }
            final View statusFailed = view.findViewById(NPFog.d(2136344403));
            if (statusFailed != null) {
                statusFailed.setVisibility((mode == 2) ? View.VISIBLE : View.GONE);
            }
            // In mode 2 the progress and download status views are also passed to
            // Tools.releaseView once hidden; any mode other than 0, 1 or 2 hides all three and
            // releases nothing.
            if (mode == 2) {
                if (progress != null) {
                    Tools.releaseView(progress);
                }
                if (downloadStatus != null) {
                    Tools.releaseView(downloadStatus);
                }
            }
        }
    }
}
