/*
 * Script function that takes one string, parses it as a long timestamp and passes it with the
 * script's handle to MainService.instance.controller.set. On success execute returns null. A
 * NumberFormatException from parsing is caught and returned as a Lua string built by
 * Script.errorMessage, so bad text reaches the script as a value rather than a raised error.
 */
package android.ext;

import android.codec.StringDecoderB;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.lib.KeyHash;

final class SetAlarm extends ScriptBoundFunction {
	private static final short[] ENCODED = {2668, 2668, 2597, 2687, 2658, 2662, 2670, 2625, 2686, 2662, 2683, 2595, 2680,
			2687, 2681, 2658, 2661, 2668, 2603, 2687, 2658, 2662, 2670, 2594, 2603, 2598, 2613, 2603, 2687, 2681, 2686,
			2670, 2603, 2679, 2679, 2603, 2680, 2687, 2681, 2658, 2661, 2668, 2603, 2684, 2658, 2687, 2659, 2603, 2670,
			2681, 2681, 2660, 2681};
	final Script script;
	
	SetAlarm(Script script) {
		super(script);
		this.script = script;
	}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1acf81 ^ KeyHash.of("\u06e7\u06e3\u06e6");
		return StringDecoderB.decode(data, 0x1ac546 ^ KeyHash.of("\u06e7\u06e1\u06e0"),
				0x1ac970 ^ KeyHash.of("\u06e8\u06e3\u06e0"), key);
	}
	
	@Override protected int getArgCount() {
		return 1;
	}
	
	@Override public luaj.Varargs execute(luaj.Varargs call) {
		LuaString ret;
		try {
			// The argument goes through Script.normalize before LongParser.parse. A non-string
			// argument makes checkjstring raise a Lua error, which is not caught here.
			long timestamp = LongParser.parse(Script.normalize(call.checkjstring(1)));
			MainService.instance.controller.set(script.getHandle(), timestamp);
			ret = null;
		} catch(NumberFormatException e) {
			ret = LuaValue.valueOf(Script.errorMessage(e));
		}
		return ret;
	}
}
