package luaj;

public class ChunkInfo {
    public int chunkId;
}
