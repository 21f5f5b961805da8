package android.assets;

public class AssetText {
    /**
     * Snapshots sb, so later appends to sb don't change the returned string.
     */
    public static String textOf(StringBuilder sb) { return sb.toString(); }
}
