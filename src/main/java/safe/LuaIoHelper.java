package safe;

/**
 * sizeCheck returns 1 and state returns -1, both constants.
 */
public class LuaIoHelper {
    public static int sizeCheck() { return 1; }
    public static int state() { return -1; }
}
