/*
 * Lua-callable function bound to one Script that asks MainService to query the script's target
 * with the flag set to true and returns the answer to Lua as one value.
 */
package android.ext;

import lasm.ShortCodeDecoder;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class FlagFunction extends TemplateFunction {
    private static final short[] CODES = {916, 916, 989, 899, 897, 924, 912, 918, 896, 896, 931, 914, 902, 896, 918, 987, 986, 979, 990, 973, 979, 913, 924, 924, 927};
    final Script script;

    FlagFunction(Script script) {
        this.script = script;
    }

    @Override
    String getFunctionName() {
        return ShortCodeDecoder.decode(CODES,
                0x1aa763 ^ KeyHash.of("\u06df\u06e2\u06e6"),
                0x1ac593 ^ KeyHash.of("\u06e7\u06e3\u06e6"),
                0x1aca77 ^ KeyHash.of("\u06e8\u06e5\u06e1"));
    }

    @Override
    public luaj.Varargs execute(luaj.Varargs luaEntry) {
        return LuaValue.valueOf(MainService.instance.queryWithFlag(this.script.getTarget(), true));
    }

    @Override
    protected int minArgs() {
        // No arguments are required, and execute ignores any that are passed.
        return 0;
    }
}
