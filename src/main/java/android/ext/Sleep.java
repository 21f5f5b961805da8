/*
 * Script function that blocks the calling thread for a given number of milliseconds, then returns
 * NONE. A negative count is rejected with a LuaError whose text is a decoded message followed by
 * the value. An interrupt during the wait is logged and rethrown as a LuaError wrapping the
 * InterruptedException.
 */
package android.ext;

import android.codec.StringUnpackerE;
import android.codec2.HexXorDecoder;
import android.lang.TextDecoder;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class Sleep extends TemplateFunction {
	private static final short[] ENCODED = {2522, 2522, 2451, 2510, 2513, 2520, 2520, 2509, 2453, 2516, 2515, 2505, 2461,
			2512, 2516, 2513, 2513, 2516, 2510, 2520, 2526, 2514, 2515, 2521, 2510, 2452, 2461, 2448, 2435, 2461, 2515,
			2516, 2513, 1802, 1806, 1803, 1803, 1806, 1812, 1794, 1796, 1800, 1801, 1795, 1812, 1863, 1883, 1863, 1879,
			1885, 1863, 3035, 3068, 3046, 3063, 3040, 3040, 3047, 3042, 3046, 3063, 3062, 2994, 3041, 3070, 3063, 3063,
			3042};
	
	Sleep() {}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1aa69c ^ KeyHash.of("\u06e1\u06e4\u06e4");
		return StringUnpackerE.decode(data, 0x1ab33b ^ KeyHash.of("\u06e2\u06e7\u06e0"),
				0x1ac90d ^ KeyHash.of("\u06e8\u06e2\u06e6"), key);
	}
	
	@Override protected int getArgCount() {
		return 1;
	}
	
	@Override public luaj.Varargs callAndWait(luaj.Varargs call) {
		int milliseconds = call.checkint(1);
		// Thread.sleep throws IllegalArgumentException for negative values, so checking first
		// turns this case into a Lua error instead. For example, sleep(-5) raises the decoded
		// message with -5 appended.
		if(milliseconds < 0) {
			short[] data = ENCODED;
			int key = 0x1aa046 ^ KeyHash.of("\u06df\u06e0\u06e2");
			String message = HexXorDecoder.decode(data,
					0x1ab686 ^ KeyHash.of("\u06e3\u06e4\u06e8"),
					0xdc8e ^ KeyHash.of("\u06e5\u06e1"), key);
			throw new luaj.LuaError(message + milliseconds);
		}
		try {
			// A value of 0 passes the check and returns almost at once.
			Thread.sleep(milliseconds);
		} catch(InterruptedException e) {
			short[] data = ENCODED;
			int key = 0x1ab635 ^ KeyHash.of("\u06e5\u06e0\u06e2");
			Logger.log(TextDecoder.decode(data, 0x6d6 ^ KeyHash.of("\u06e5"),
					0xdcb2 ^ KeyHash.of("\u06e5\u06e8"), key), e);
			throw new luaj.LuaError(e);
		}
		return LuaValue.NONE;
	}
}
