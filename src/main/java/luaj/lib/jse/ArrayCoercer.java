/*
 * Converts Lua values into Java arrays of one component type and scores how well a Lua value fits
 * that type. The constructor looks up an element coercer once; score and toJava then reach both
 * fields through static gate helpers, each of which forwards to the real call only when its gate's
 * state() is in range and otherwise returns null or zero. A table is scored by its first element
 * and converted element by element, userdata yields its wrapped object, and nil gives null.
 */
package luaj.lib.jse;

import android.assets.FeatureGateF;
import android.codec2.LuaBridgeUtil;
import android.ext.LuaBridge2;
import android.ext.LuaValueBridge;
import android.fix.FeatureGateK;
import android.fix.ObjectExtractor;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor2;

import luaj.IntMixer;
import luaj.LuaValue;
import luaj.codec.ArgReader;
import luaj.codec.BooleanCodec;
import luaj.codec.LuaStringTable;
import luaj.codec.StringDecoder;
import luaj.codec.StringHelper;
import luaj.lib.BufferAppender;
import luaj.lib.LuaGateD;

import safe.StringGate;

final class ArrayCoercer implements LuaCoercer {

	/**
	 * Component type, used both to allocate the result array and to measure class distance for
	 * userdata.
	 */
	final Class type;
	/**
	 * Element coercer built once from type and reused for every element and for scoring.
	 */
	final LuaCoercer coercer;
	
	public ArrayCoercer(Class type) {
		this.type = type;
		coercer = makeCoercer(type); 
	}

	@Override
	public int score(LuaValue value) {
		switch (LuaValueBridge.typeOf(value)) {
		// table
		case LuaValue.TTABLE:
			// An empty table scores 0; otherwise only element 1 (Lua's first index) is scored, so
			// {1, "x"} is judged by 1 alone.
			return LuaTypeHelper.tableLength(value) == 0 ?
				0: scoreElement(getCoercer(this), ArgReader.argAt(value, 1));
			
		// userdata
		case LuaValue.TUSERDATA: {
			// Userdata scores by the distance from the component type to the class resolved from
			// the wrapped object's class.
			return compareTypes(getType(this), 
					BufferAppender.resolve(FeatureGateK.toClass(ObjectExtractor.extract(value))));
		}
		// nil
		case LuaValue.TNIL:
			// nil can stand for any array reference, so it gets the low weight.
			return scoreNull(); 
			
		default:
			// Numbers, strings, booleans and other types get the high weight.
			return scoreMismatch();
		}
	}
	
	@Override
	public Object toJava(LuaValue value) {
		Object o;
		
		switch (LuaValueBridge.typeOf(value)) {
		// userdata
		case LuaValue.TUSERDATA: {
			o = ObjectExtractor.extract(value);
			break;
		}
		// table
		case LuaValue.TTABLE: {
			// Lua index i+1 fills Java slot i, so {a, b, c} gives a length-3 array with a at slot
			// 0; each element goes through the element coercer.
			int n = LuaTypeHelper.tableLength(value); 
			o = LuaBridgeUtil.newArray(getType(this), n);
			LuaCoercer coercer = getCoercer(this);
			for (int i = 0; i < n; i++) {
				LuaValue element = ArgReader.argAt(value, i + 1);
				StringDecoder2.setArrayElement(o, i, convert(coercer, element));
			}
			break;
		}
		// nil
		case LuaValue.TNIL:
		// nil and every unlisted type fall through to null.
		default: {
			o = null;	
		}}
		
		return o;
	}

	/**
	 * Returns type only while LuaGateD.state() is positive; every helper below follows the same
	 * pattern with its own gate and comparison.
	 */
	public static Class getType(Object coercer) {
		if (LuaGateD.state() > 0) {
			return ((ArrayCoercer) coercer).type;
		}
		return null;
	}

	public static LuaCoercer getCoercer(Object coercer) {
		if (StringGate.state() < 0) {
			return ((ArrayCoercer) coercer).coercer;
		}
		return null;
	}

	/**
	 * Called from the constructor, so its gate decides once whether coercer is set.
	 */
	public static LuaCoercer makeCoercer(Object coerce) {
		if (LuaTypeHelper.state() > 0) {
			return CoerceLuaToJava.lookupCoercer((Class) coerce);
		}
		return null;
	}

	public static int compareTypes(Object t1, Object t2) {
		if (IntMixer.state() < 0) {
			return CoerceLuaToJava.distance((Class) t1, (Class) t2);
		}
		return 0;
	}

	public static Object convert(Object convert, Object value) {
		if (LuaBridge2.state() <= 0) {
			return ((LuaCoercer) convert).toJava((LuaValue) value);
		}
		return null;
	}
	
	public static int scoreNull() {
		if (StringDecoder.state() < 0) {
			return CoerceLuaToJava.LOW_WEIGHT;
		}
		return 0;
	}
	
	public static int scoreMismatch() {
		if (StringLookup.state() <= 0) {
			return CoerceLuaToJava.HIGH_WEIGHT;
		}
		return 0;
	}
	
	public static int scoreElement(Object element, Object value) {
		if (StringDecoder.state() <= 0) {
			return ((LuaCoercer) element).score((LuaValue) value);
		}
		return 0;
	}
	
	/**
	 * Input for both decoding calls in describe, reached through encodedData.
	 */
	private final static short ENCODED[] = new short[]{743,724,724,711,735,741,713,707,724,709,719,
		   713,712,654,3024
		   };
		
		/**
		 * Decodes a prefix from ENCODED, appends the text of the component type, then appends a
		 * second segment decoded from the same array; keys and lengths are fixed constants XORed
		 * with mixed seed values, so the output depends on those seeds.
		 */
		public String describe(){
			StringBuffer sbf = new StringBuffer();
			StringBuffer sbf2 = new StringBuffer();
			short[] array = encodedData();
			int length = 0x1aa926 ^ IntMixer.mix(LuaBridgeUtil.seed());
			
			sbf = BufferAppender.append(sbf,StringDecoder3.build(BufferAppender.append(BufferAppender.append(sbf2,LuaBridgeUtil.decodeString(array,0x1aba64 ^ IntMixer.mix(FeatureGateF.seedB()),0x1aae89 ^ IntMixer.mix(LuaStringTable.key()),length)),StringDecryptor2.classText(getType(this)))));
			
			short[] array2 = encodedData();
			int length2 = 0x1aa07b ^ IntMixer.mix(BooleanCodec.offset());
			return StringDecoder3.build(BufferAppender.append(sbf,StringGate.decode(array2,0x1ab2ce ^ IntMixer.mix(ArgReader.tag()),0x1abac0 ^ IntMixer.mix(StringLookup.index()),length2)));
		}
		
	/**
	 * Hands out ENCODED only while StringHelper.ready() is positive; otherwise describe receives
	 * null.
	 */
	public static short[] encodedData() {
			if (StringHelper.ready() > 0) {
				return ENCODED;
			}
			return null;
		}
	
}
