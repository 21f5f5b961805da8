package android.assets;

import java.util.zip.Deflater;

public class StreamState {
    public static int gateS() { return 1; }
    /**
     * True only after finish() was called and all compressed output was drained.
     */
    public static boolean finished(Deflater deflater) { return deflater.finished(); }
}
