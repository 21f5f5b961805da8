/*
 * Converts Lua values to Java Boolean values: score gives 0 for a Lua boolean and 1 for any other
 * type, and toJava picks the true or false value by BooleanCodec.isTrue. describe decodes ENCODED
 * with keys and a length built from seed values XORed with constants.
 */
package luaj.lib.jse;

import android.assets.LuaBooleans;
import android.assets.TextDecoder;
import android.ext.LuaStreamBridge;
import android.ext.LuaValueBridge;
import android.fix.FeatureGateM;
import android.fix.FeatureGateN;
import android.fix.ObjectExtractor;

import luaj.IntMixer;
import luaj.LuaValue;
import luaj.codec.BooleanCodec;
import luaj.lib.LuaGateC;

final class BooleanCoercer implements LuaCoercer {

	public BooleanCoercer() {}

	@Override
	public int score(LuaValue value) {
		switch (LuaValueBridge.typeOf(value)) {
		case LuaValue.TBOOLEAN: 
			return 0;
		default: 
			return 1;
		}
	}

	@Override
	public Object toJava(LuaValue value) {
		// The result is always one of the two Boolean values, never null.
		return BooleanCodec.isTrue(value)? LuaBooleans.trueValue(): ObjectExtractor.falseValue();
	}
	
	private final static short ENCODED[] = new short[]{1093,1128,1128,1131,1092,1128,1122,1141,
		   1124,1134,1128,1129,1071,1070
		    };
		
		public String describe(){
			short[] array = encodedData();
			int length = 0x1aaac1 ^ IntMixer.mix(LuaGateC.seed());
			return TextDecoder.decodeChars(array,0x1aa7d8 ^ IntMixer.mix(FeatureGateM.key()),0xdcf3 ^ IntMixer.mix(LuaStreamBridge.mode()),length);
		}
		
	public static short[] encodedData() {
			// A positive ready() exposes ENCODED; otherwise describe gets null.
			if (FeatureGateN.ready() > 0) {
				return ENCODED;
			}
			return null;
		}
	
}
