/*
 * Zero-argument script function that calls toggle(true) on MainService.instance and returns NONE.
 * It relies on that static instance being set before the call. Like its siblings, it decodes its
 * own name from ENCODED each time getFunctionName runs.
 */
package android.ext;

import luaj.lib.KeyHash;

import safe.HexStringDecoder;

final class MainServiceToggle extends TemplateFunction {
	private static final short[] ENCODED = {412, 412, 469, 392, 403, 404, 396, 430, 402, 441, 398, 399, 399, 404, 405,
			467, 466, 475, 470, 453, 475, 405, 402, 407};
	final Script script;
	
	MainServiceToggle(Script script) {
		this.script = script;
	}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1ac03c ^ KeyHash.of("\u06e6\u06e3\u06e4");
		return HexStringDecoder.decode(data, 0x1aae82 ^ KeyHash.of("\u06e1\u06df\u06e0"),
				0x1ab31d ^ KeyHash.of("\u06e2\u06e5\u06e8"), key);
	}
	
	@Override protected int getArgCount() {
		return 0;
	}
	
	@Override public luaj.Varargs execute(luaj.Varargs call) {
		MainService.instance.toggle(true);
		return NONE;
	}
}
