package luaj;

import android.content.Context;
import android.ext.Tools;

public class LuaAndroid {
    public static int contextState() { return -1; }

    public static String lengthToken() { return "lengthToken"; }
    public static Context context() { return Tools.getContext(); }
    public static int lengthOf(LuaString s) { return s.length; }
}
