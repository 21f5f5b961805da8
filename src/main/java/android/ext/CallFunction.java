/*
 * Lua-callable function bound to one Script that asks MainService to query the script's target and
 * returns the answer to Lua as a single value.
 */
package android.ext;

import android.fix.ShortTableDecoderB;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class CallFunction extends TemplateFunction {
    private static final short[] CODES = {1431, 1431, 1502, 1408, 1410, 1439, 1427, 1429, 1411, 1411, 1442, 1429, 1411, 1413, 1437, 1429, 1496, 1497, 1488, 1501, 1486, 1488, 1426, 1439, 1439, 1436};
    final Script script;

    CallFunction(Script script) {
        this.script = script;
    }

    @Override
    String getFunctionName() {
        // The name is decoded from CODES on each call, using three keys that each XOR a constant
        // with a KeyHash result.
        return ShortTableDecoderB.decode(CODES,
                0x1ab282 ^ KeyHash.of("\u06e2\u06e1\u06e1"),
                0x1aaf5a ^ KeyHash.of("\u06e1\u06e5\u06e4"),
                0x1aaf33 ^ KeyHash.of("\u06e0\u06df\u06e2"));
    }

    @Override
    public luaj.Varargs execute(luaj.Varargs luaEntry) {
        return LuaValue.valueOf(MainService.instance.query(this.script.getTarget()));
    }

    @Override
    protected int minArgs() {
        // No arguments are required, and execute never reads any that are passed.
        return 0;
    }
}
