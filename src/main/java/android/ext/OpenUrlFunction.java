/*
 * Exposes a script function that opens a location built from its one required argument.
 * callAndWait appends that argument to a prefix decoded from the shared table, parses the result
 * as a Uri and starts an activity for it. A launch that fails is reported with a toast instead of
 * being raised to the script.
 */
package android.ext;

import android.app.ScriptText;
import android.content.Intent;
import android.net.Uri;

import com.alvatix.coldDew.TailXorStringDecoder;

import luaj.LuaValue;
import luaj.codec.UiText;
import luaj.lib.KeyHash;

final class OpenUrlFunction extends TemplateFunction {

    private static final short[] table = {2140 ,2140 ,2069 ,2154 ,2154 ,2136 ,2131 ,2138 ,2127 ,2067 ,2120 ,2127 ,2121 ,2130 ,2133 ,2140 ,2075 ,2128 ,2142 ,2114 ,2066 ,2075 ,2070 ,2053 ,2075 ,2133 ,2130 ,2135 ,1455 ,1459 ,1459 ,1461 ,1458 ,1443 ,1528 ,1517 ,1517 ,1451 ,1455 ,1517 ,1441 ,1450 ,1443 ,1462 ,1533 ,1441 ,1450 ,1443 ,1462 ,1437 ,1462 ,1467 ,1458 ,1447 ,1535 ,1461 ,1458 ,1443 ,1508 ,1463 ,1451 ,1452 ,1535, 28234, 21225, -32347, 27435, 2353, 27510, 21225, -32347, 32740, 31528, 28236, 18285, 27727, 27233 };

	@Override
	String getFunctionName() {
		// The name, the Uri prefix and the toast text all come from the same table, each decoded
		// with its own three arguments computed by XOR with KeyHash values.
		return UiText.decode(table, 0x1ac1a3 ^ KeyHash.of("\u06e6\u06e2\u06df"), 0x1ac155 ^ KeyHash.of("\u06e6\u06df\u06e2"), 0x1abf3a ^ KeyHash.of("\u06e3\u06e7\u06e5"));
	}

	@Override
	public luaj.Varargs callAndWait(luaj.Varargs o) {
		// checkjstring raises a Lua argument error when argument 1 cannot be read as a string, so
		// nothing is launched for a bad argument.
		Uri uri = Uri.parse(ScriptText.decode(table, 0x1aa75a ^ KeyHash.of("\u06df\u06e1\u06e8"), 0x1ac56a ^ KeyHash.of("\u06e7\u06e1\u06e3"), 0x1aab00 ^ KeyHash.of("\u06e1\u06e1\u06e2")) + o.checkjstring(1));
		Intent intent = new Intent();
		intent.setData(uri);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the calling context is not an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			Tools.getContext().startActivity(intent);
		} catch (Exception e) {
			// Any exception from the launch, such as no activity accepting the Uri, ends here as a
			// toast, so the script keeps running.
			Tools.showToast(TailXorStringDecoder.decode(table, 0x1ac534 ^ KeyHash.of("\u06e7\u06df\u06e3"), 0x1aa710 ^ KeyHash.of("\u06df\u06e0\u06df"), 0x1aae47 ^ KeyHash.of("\u06df\u06e0\u06e8")), 1);
		}
		// The script gets no return values whether or not the launch worked.
		return LuaValue.NONE;
	}

	@Override
	protected int getMinArgs() {
		return 1;
	}
}
