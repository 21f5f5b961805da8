/*
 * Script function that shows a toast. callAndWait builds the message from three parts: the
 * localized lua_toast string, a fragment decoded from ENCODED, and the required string argument.
 * It then posts a ToastTask to the UI thread and returns NONE at once, without waiting for the
 * toast to appear.
 */
package android.ext;

import android.codec.ByteHelpers;
import android.fix.FixDecoder;

import luaj.LuaValue;
import luaj.lib.KeyHash;

final class ShowToast extends TemplateFunction {
	private static final short[] ENCODED = {1461, 1461, 1532, 1446, 1469, 1459, 1441, 1446, 1530, 1441, 1446, 1440, 1467,
			1468, 1461, 1522, 1446, 1463, 1450, 1446, 1522, 1417, 1534, 1522, 1456, 1469, 1469, 1470, 1522, 1460, 1459,
			1441, 1446, 1522, 1519, 1522, 1460, 1459, 1470, 1441, 1463, 1423, 1531, 1522, 1535, 1516, 1522, 1468, 1467,
			1470, 1386, 1392};
	
	ShowToast() {}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1abbf6 ^ KeyHash.of("\u06e5\u06e4\u06e3");
		return FixDecoder.decode(data, 0xdc3e ^ KeyHash.of("\u06e2\u06e0"),
				0x1ab65b ^ KeyHash.of("\u06e3\u06e2\u06e8"), key);
	}
	
	@Override protected int getArgCount() {
		return 2;
	}
	
	@Override public luaj.Varargs callAndWait(luaj.Varargs call) {
		// String.valueOf turns a null from Tools.getString into the text "null" rather than
		// throwing, so the builder always starts with some prefix.
		StringBuilder builder = new StringBuilder(String.valueOf(Tools.getString(R.string.lua_toast)));
		short[] data = ENCODED;
		int key = 0x1ab670 ^ KeyHash.of("\u06e2\u06e6\u06e4");
		String message = builder.append(ByteHelpers.decode(data,
				0x1aa752 ^ KeyHash.of("\u06df\u06e2\u06e3"),
				0x1aab80 ^ KeyHash.of("\u06e0\u06e5\u06e7"), key)).append(call.checkjstring(1)).toString();
		// The optional second argument picks the duration: true gives a short toast, while false
		// or absent gives a long one (see ToastTask).
		boolean shortDuration = call.optboolean(2, false);
		UiThread.post(new ToastTask(this, message, shortDuration));
		return LuaValue.NONE;
	}
}
