package luaj;

public class StringHolder {
    /**
     * A mutable holder; value starts as null.
     */
    public LuaString value;
}
