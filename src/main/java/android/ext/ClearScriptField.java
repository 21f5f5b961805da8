/*
 * Exposes a zero-argument script function that clears the bound Script's pending field and returns
 * no values. Its name is not kept as text: getFunctionName decodes it from the ENCODED table on
 * every call, using three integers derived through KeyHash.
 */
package android.ext;

import android.lang.CharDecoder;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class ClearScriptField extends TemplateFunction {
	private static final short[] ENCODED = {1429, 1429, 1500, 1409, 1433, 1435, 1410, 1440, 1431, 1409, 1414, 1437, 1408,
			1431, 1441, 1414, 1427, 1414, 1431, 1498, 1499, 1490, 1503, 1484, 1490, 1436, 1435, 1438};
	final Script script;
	
	ClearScriptField(Script script) {
		this.script = script;
	}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1abbf3 ^ KeyHash.of("\u06e5\u06e3\u06df");
		return CharDecoder.decode(data,
				0x1ac94b ^ KeyHash.of("\u06e8\u06e3\u06e6"),
				0x1ac9ba ^ KeyHash.of("\u06e8\u06e6\u06e4"), key);
	}
	
	@Override protected int getArgCount() {
		return 0;
	}
	
	@Override public luaj.Varargs callAndWait(luaj.Varargs call) {
		script.pending = null;
		return LuaValue.NONE;
	}
}
