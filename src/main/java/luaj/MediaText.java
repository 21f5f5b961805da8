package luaj;

public class MediaText {
    /**
     * Returns the three numbers as "<a,b,c>"; data is not read.
     */
    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
