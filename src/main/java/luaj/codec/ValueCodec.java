package luaj.codec;

import luaj.LuaUserData;

public class ValueCodec {
    public static String key() { return "key"; }
    /**
     * The Java object inside u; a null u throws NullPointerException.
     */
    public static Object unwrap(LuaUserData u) { return u.userdata(); }
}
