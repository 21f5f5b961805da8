package luaj;

/** A byte sequence that can be cut: substring(begin, end) gives bytes begin to end - 1. */
public interface ByteSequence {
	LuaString substring(int beginIndex, int endIndex);
}
