/*
 * Lua-callable function bound to one Script that requests the script's target through MainService
 * and returns the reply as one Lua value. It counts calls per clock minute and calls the script's
 * throttle once a minute has seen more than four calls.
 */
package android.ext;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class RateLimitedFunction extends TemplateFunction {
    private static final short[] CODES = {1580, 1580, 1637, 1595, 1593, 1572, 1576, 1582, 1592, 1592, 1536, 1570, 1575, 1575, 1635, 1634, 1643, 1638, 1653, 1643, 1577, 1572, 1572, 1575};
    final Script script;
    private int calls = 0;
    private long lastMinute = 0L;

    RateLimitedFunction(Script script) {
        this.script = script;
    }

    @Override
    String getFunctionName() {
        return HexXorCodecB.decode(CODES,
                0x1ab2be ^ KeyHash.of("\u06e2\u06e3\u06df"),
                0x6fc ^ KeyHash.of("\u06e4"),
                0x1ab4ca ^ KeyHash.of("\u06e2\u06e1\u06e0"));
    }

    @Override
    public luaj.Varargs callAndWait(luaj.Varargs luaEntry) {
        // Dividing nanoTime by 60e9 gives a minute index, and the count restarts whenever that
        // index changes, so the window is a fixed bucket rather than a sliding 60 seconds.
        long curr = System.nanoTime() / 60000000000L;
        if (curr != this.lastMinute) {
            this.lastMinute = curr;
            this.calls = 0;
        }

        // The fifth call and each later one in the same minute call script.throttle(3), and then
        // still make the request.
        if (++this.calls > 4) {
            this.script.throttle(3);
        }

        return LuaValue.valueOf(MainService.instance.request(this.script.getTarget()));
    }

    @Override
    protected int minArgs() {
        return 0;
    }
}
