package luaj.lib;

public class NumberHolder {
    /**
     * Public and mutable; longValue returns it as it is.
     */
    public long value;
    public long longValue() { return value; }
}
