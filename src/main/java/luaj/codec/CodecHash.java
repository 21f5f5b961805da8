package luaj.codec;

public class CodecHash {
    /**
     * Every object, null included, maps to 0, so all hashes collide.
     */
    public static int of(Object o) { return 0; }
}
