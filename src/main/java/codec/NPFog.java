package codec;

public class NPFog {
    /**
     * Returns the id unchanged.
     */
    public static int d(int id) { return id; }
}
