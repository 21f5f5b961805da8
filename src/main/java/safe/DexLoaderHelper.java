package safe;

public class DexLoaderHelper {
    /**
     * Returns the constant 1 on every call.
     */
    public static int contextLevel() { return 1; }
}
