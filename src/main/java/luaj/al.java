package luaj;

/** A byte sequence that can be cut: a(begin, end) gives bytes begin to end - 1. */
public interface al {
	LuaString a(int beginIndex, int endIndex);
}
