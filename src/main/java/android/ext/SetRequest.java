/*
 * Script function taking up to four optional numbers and forwarding them to
 * MainService.instance.controller.request, together with the script's handle and a bit mask. The
 * mask records which argument pair was not supplied as two numbers. This matters because missing
 * values are replaced by zero defaults and would otherwise look like real zeros.
 */
package android.ext;

import luaj.codec.ArgText;
import luaj.lib.KeyHash;

final class SetRequest extends ScriptBoundFunction {
	private static final short[] ENCODED = {2271, 2271, 2198, 2253, 2262, 2250, 2265, 2262, 2268, 2263, 2261, 2257, 2242,
			2269, 2250, 2192, 2275, 2260, 2263, 2262, 2271, 2200, 2249, 2255, 2263, 2250, 2268, 2200, 2181, 2200, 2262,
			2257, 2260, 2200, 2275, 2196, 2200, 2260, 2263, 2262, 2271, 2200, 2249, 2257, 2262, 2267, 2250, 2200, 2181,
			2200, 2262, 2257, 2260, 2200, 2275, 2196, 2200, 2268, 2263, 2253, 2266, 2260, 2269, 2200, 2268, 2263, 2253,
			2266, 2260, 2269, 2279, 2200, 2181, 2200, 2262, 2257, 2260, 2200, 2275, 2196, 2200, 2268, 2263, 2253, 2266,
			2260, 2269, 2200, 2268, 2257, 2262, 2267, 2250, 2200, 2181, 2200, 2262, 2257, 2260, 2277, 2277, 2277, 2277,
			2193, 2200, 2197, 2182, 2200, 2252, 2250, 2253, 2269, 2200, 2244, 2244, 2200, 2251, 2252, 2250, 2257, 2262,
			2271, 2200, 2255, 2257, 2252, 2256, 2200, 2269, 2250, 2250, 2263, 2250};
	final Script script;
	
	SetRequest(Script script) {
		super(script);
		this.script = script;
	}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1abbf9 ^ KeyHash.of("\u06e2\u06e7\u06e6");
		return ArgText.decode(data, 0x1aaafe ^ KeyHash.of("\u06e0\u06e1\u06df"),
				0x1ac2ba ^ KeyHash.of("\u06e6\u06e7\u06e0"), key);
	}
	
	@Override protected int getArgCount() {
		return 4;
	}
	
	@Override public luaj.Varargs execute(luaj.Varargs call) {
		// bit 2 is set unless arguments 1 and 2 pass the check, bit 4 unless arguments 3 and 4 do
		int flags = call.isnumber(1) && call.isnumber(2) ? 0 : 2;
		// For example, call(5, 10, nil, 2.5) leaves flags at 0 after the first pair, then sets it
		// to 0|4 = 4 because argument 3 is not a number. A call with no arguments gives 2|4 = 6.
		flags = call.isnumber(3) && call.isnumber(4) ? flags : flags | 4;
		// Arguments 1 and 2 are read as longs and 3 and 4 as doubles, each defaulting to zero.
		// Only flags lets the controller tell a missing pair from an explicit zero.
		MainService.instance.controller.request(
				script.getHandle(), flags,
				call.optlong(1, 0L), call.optlong(2, 0L),
				call.optdouble(3, 0D), call.optdouble(4, 0D)
				);
		// execute returns null whatever the controller does with the request, so the script gets
		// no result from this call.
		return null;
	}
}
