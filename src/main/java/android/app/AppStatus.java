package android.app;

/**
 * statusCode is fixed at -1; the token methods return their own names.
 */
public class AppStatus {
    public static int statusCode() { return -1; }

    public static String modeToken() { return "modeToken"; }
    public static String stateToken() { return "stateToken"; }
    public static String levelToken() { return "levelToken"; }
}
