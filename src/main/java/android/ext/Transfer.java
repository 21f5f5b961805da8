/*
 * Script function that disables the bound script and starts a TransferTask for its handle.
 * Argument 1 goes through Script.typeFlags, and arguments 2, 3 and 4 are longs. Their defaults are
 * 127, 0, -1 and 0. The result is TRUE when TransferTask.start returns true and null when it
 * returns false. A NumberFormatException is returned as a Lua string built by Script.errorMessage.
 */
package android.ext;

import java.io.IOException;
import java.io.Writer;

import luaj.LuaValue;
import luaj.codec.ArgText;
import luaj.lib.KeyHash;

final class Transfer extends ScriptBoundFunction {
	private static final short[] ENCODED = {1483, 1483, 1410, 1503, 1496, 1485, 1502, 1496, 1514, 1497, 1494, 1494, 1493,
			1412, 1527, 1477, 1474, 1496, 1420, 1496, 1493, 1500, 1481, 1420, 1425, 1420, 1483, 1483, 1410, 1528, 1525,
			1532, 1513, 1523, 1517, 1529, 1528, 1507, 1420, 1527, 1408, 1420, 1472, 1475, 1474, 1483, 1420, 1473, 1481,
			1473, 1475, 1502, 1493, 1514, 1502, 1475, 1473, 1420, 1425, 1420, 1436, 1420, 1527, 1408, 1420, 1472, 1475,
			1474, 1483, 1420, 1473, 1481, 1473, 1475, 1502, 1493, 1528, 1475, 1420, 1425, 1420, 1409, 1437, 1420, 1527,
			1408, 1420, 1472, 1475, 1474, 1483, 1420, 1472, 1477, 1473, 1477, 1496, 1420, 1425, 1420, 1436, 1521, 1521,
			1521, 1521, 1413, 1420, 1409, 1426, 1420, 1496, 1502, 1497, 1481, 1420, 1488, 1488, 1420, 1503, 1496, 1502,
			1477, 1474, 1483, 1420, 1499, 1477, 1496, 1476, 1420, 1481, 1502, 1502, 1475, 1502};
	final Script script;
	
	Transfer(Script script) {
		super(script);
		this.script = script;
	}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0xd90d ^ KeyHash.of("\u06e5\u06e6");
		return ArgText.decode(data, 0x1ac8ee ^ KeyHash.of("\u06e8\u06e0\u06e6"),
				0x1ac50b ^ KeyHash.of("\u06e7\u06e3\u06e8"), key);
	}
	
	@Override protected int getArgCount() {
		return 4;
	}
	
	/**
	 * Writes one argument into the writer. A number in slot 1 is written using the script's
	 * configured type, and strings in slots 2 and 3 go through writeStringValue. Anything else,
	 * including a non-number in slot 1, falls back to the superclass.
	 */
	@Override protected boolean writeArg(Writer sb, int index, LuaValue arg) throws IOException {
		switch(index) {
			case 1:
				if(arg.isnumber()) {
					return writeArg(sb, script.config.type, arg);
				}
				break;
			case 2:
			case 3:
				if(arg.isstring()) {
					return writeStringValue(sb, arg);
				}
		}
		return super.writeArg(sb, index, arg);
	}
	
	@Override public luaj.Varargs execute(luaj.Varargs call) {
		// enabled is cleared before the start attempt and is not set back here when start returns
		// false or throws.
		script.enabled = false;
		LuaValue ret;
		try {
			// Example: with no arguments the task starts with typeFlags(127) and the range values
			// 0 and -1, plus 0 for the fourth argument.
			if(TransferTask.start(script.getHandle(), Script.typeFlags(call.optint(1, 127)), call.optlong(2, 0L), call.optlong(3, -1L), call.optlong(4, 0L))) {
				ret = LuaValue.TRUE;
			} else {
				ret = null;
			}
		} catch(NumberFormatException e) {
			ret = LuaValue.valueOf(Script.errorMessage(e));
		}
		return ret;
	}
}
