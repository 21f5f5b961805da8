package android.codec2;

import android.content.Context;
import android.ext.Tools;

public class ContextHolder {
    /**
     * Returns whatever Tools.getContext returns; nothing is cached here.
     */
    public static Context get() { return Tools.getContext(); }
}
