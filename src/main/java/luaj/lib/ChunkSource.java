package luaj.lib;

public class ChunkSource {
    public static String keyFf() { return "keyFf"; }
}
