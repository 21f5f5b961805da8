package android.fix;

import luaj.tools;

public class ByteXor {
    /**
     * Hands both arrays to tools.xor and returns its result.
     */
    public static byte[] apply(byte[] a, byte[] b) { return tools.xor(a, b); }
}
