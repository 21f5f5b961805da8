package com.alvatix.coldDew;

import luaj.LuaEntry;
import luaj.LuaRuntime;

public class DewEntries {
    public static int entryState() { return 1; }
    public static String keyToken() { return "keyToken"; }
    public static int readyState() { return 1; }
    public static String seedToken() { return "seedToken"; }
    public static String lengthToken() { return "lengthToken"; }
    public static String offsetToken() { return "offsetToken"; }
    /**
     * Returns entry unchanged; runtime is not read.
     */
    public static LuaEntry entryOf(LuaRuntime runtime, LuaEntry entry) { return entry; }
}
