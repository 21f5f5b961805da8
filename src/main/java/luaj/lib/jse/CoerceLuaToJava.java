package luaj.lib.jse;

import android.codec.NativeBridge;
import android.codec.ReflectionBridge;
import android.codec.LuaBridgeHelpers;
import android.app.LuaBridge;
import android.app.LuaCoercions;
import android.codec2.ObjectConverter;
import android.codec2.HexStringDecoder;
import android.codec2.LuaBridgeUtil;
import android.codec2.BridgeKeys;
import android.assets.LuaInterop;
import android.assets.NameDecoder;
import android.assets.FeatureGateF;
import android.ext.LuaValueBridge;
import android.ext.LuaBridge2;
import android.ext.LuaUtil;
import android.ext.ExtKeys;
import android.fix.FeatureGateK;
import android.fix.FixUtils;
import android.lang.LangSource;
import android.lang.LangBridge;
import android.lang.FeatureGateP;

import com.alvatix.coldDew.StringDecoder;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

import luaj.LuaValue;
import luaj.IntMixer;
import luaj.LuaStringTable;
import luaj.LuaUtils;
import luaj.codec.StringHelper;
import luaj.lib.jse.LuaJavaBridge;
import luaj.codec.ValueKeys;
import luaj.lib.BufferAppender;
import luaj.lib.LibMapFactory;

import safe.StringGate;
import safe.ObjectAccessor;

/**
 * Helper class to coerce values from lua to Java within the luajava library.
 * <p>
 * This class uses a cache of coercion objects used to coerce from lua to java
 * for each different target class that has been encountered. The cache is a
 * hashtable that maps classes to instances of coercer objects specialized on
 * coercing to that class.
 */
public class CoerceLuaToJava {
	private static final short[] ENC_DATA = new short[]{605,598,577,598,537,603,598,601,592,537,629,600,600,603,594,598,601,2835,2840,2831,2840,2903,2837,2840,2839,2846,2903,2875,2816,2829,2844,798,789,770,789,858,792,789,794,787,858,823,796,789,774,789,791,768,785,774,685,678,689,678,745,683,678,681,672,745,660,687,680,693,691,2280,2275,2292,2275,2220,2286,2275,2284,2277,2220,2251,2284,2294,2279,2277,2279,2288,2675,2680,2671,2680,2615,2677,2680,2679,2686,2615,2645,2678,2679,2686,3062,3069,3050,3069,2994,3056,3069,3058,3067,2994,3034,3056,3059,3069,3048,1207,1212,1195,1212,1267,1201,1212,1203,1210,1267,1177,1202,1192,1215,1201,1208,1640,1635,1652,1635,1580,1646,1635,1644,1637,1580,1617,1654,1648,1643,1644,1637,1467,1442};
	/**
	 * Match weights: 0x10 is 16, 0x100 is 256 and 0x10000 is 65536. Only HIGH_WEIGHT is used in
	 * this file, as the null score.
	 */
	static int LOW_WEIGHT = 0x10;
	static int MID_WEIGHT = 0x100;
	static int HIGH_WEIGHT = 0x10000;

	/**
	 * Single shared cache from target class to coercer. The static block seeds it, lookupCoercer
	 * adds entries on a miss, and no shown code removes any entry.
	 */
	static final Map COERCERS = LibMapFactory.newMap( new HashMap<>());
	
	static {
		BooleanCoercer BOOLEAN_COERCER = new BooleanCoercer();
		// The integer passed to ScalarCoercer selects its conversion. Indexes 0 to 6 each go to
		// exactly one pair of keys below, so each index must stay matched to its own keys.
		ScalarCoercer SCALAR_COERCER0 = new ScalarCoercer(0);
		ScalarCoercer SCALAR_COERCER1 = new ScalarCoercer(1);
		ScalarCoercer SCALAR_COERCER2 = new ScalarCoercer(2);
		ScalarCoercer SCALAR_COERCER3 = new ScalarCoercer(3);
		ScalarCoercer SCALAR_COERCER4 = new ScalarCoercer(4);
		ScalarCoercer SCALAR_COERCER5 = new ScalarCoercer(5);
		ScalarCoercer SCALAR_COERCER6 = new ScalarCoercer(6);
		StringCoercer STRING_COERCER = new StringCoercer(0);
		// Strings and byte data share one coercer type and differ only by the mode argument, 0 or
		// 1.
		StringCoercer BYTES_COERCER = new StringCoercer(1);
		
		FeatureGateF.put(coercerMap(), ExtKeys.type(), BOOLEAN_COERCER);
		Map booleanMap = coercerMap();
		Class booleanClass;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1abbf3 ^ IntMixer.mix(LuaInterop.key());
			booleanClass = LuaCoercions.loadClass(NameDecoder.decode(data,
					0x1aaee2 ^ IntMixer.mix(LuaUtil.key()),
					0x1ab70f ^ IntMixer.mix(BridgeKeys.key()), key));
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded is rethrown as NoClassDefFoundError, which aborts
			// static initialization. Any later use of CoerceLuaToJava in the same loader then
			// fails instead of running with a partial table.
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		// Each coercer is stored under two class keys: the type returned by the helper and the
		// class loaded by name. A lookup with either key then reaches the same coercer instance.
		FeatureGateF.put(booleanMap, booleanClass, BOOLEAN_COERCER);
		
		FeatureGateF.put(coercerMap(), LuaBridgeUtil.byteClass(), SCALAR_COERCER0);
		Map scalarMap0 = coercerMap();
		Class scalarClass0;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1aa058 ^ IntMixer.mix(StringHelper.key());
			scalarClass0 = LuaCoercions.loadClass(LuaBridgeHelpers.decode(data,
					0x1aab6f ^ IntMixer.mix(StringDecoder.key()),
					0x1aaf8f ^ IntMixer.mix(LuaBridge.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap0, scalarClass0, SCALAR_COERCER0);
		
		FeatureGateF.put(coercerMap(), LuaBridge2.type(), SCALAR_COERCER1);
		Map scalarMap1 = coercerMap();
		Class scalarClass1;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1aac57 ^ IntMixer.mix(LuaStrings.key());
			scalarClass1 = LuaCoercions.loadClass(LuaJavaBridge.decode(data,
					0xdc5a ^ IntMixer.mix(FeatureGateC.key()),
					0x1aba8d ^ IntMixer.mix(FeatureGateP.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap1, scalarClass1, SCALAR_COERCER1);
		
		FeatureGateF.put(coercerMap(), NativeBridge.type(), SCALAR_COERCER2);
		Map scalarMap2 = coercerMap();
		Class scalarClass2;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1aa910 ^ IntMixer.mix(LangSource.key());
			scalarClass2 = LuaCoercions.loadClass(FixUtils.decode(data,
					0x1ac19a ^ IntMixer.mix(LuaCoercions.key()),
					0x1ac24e ^ IntMixer.mix(ReflectionBridge.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap2, scalarClass2, SCALAR_COERCER2);
		
		FeatureGateF.put(coercerMap(), FixUtils.type(), SCALAR_COERCER3);
		Map scalarMap3 = coercerMap();
		Class scalarClass3;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1aa640 ^ IntMixer.mix(LuaBridge.altKey());
			scalarClass3 = LuaCoercions.loadClass(LuaBridgeUtil.decode(data,
					0x1ab6ff ^ IntMixer.mix(LuaTypeHelper.key()),
					0x1abe54 ^ IntMixer.mix(StringGate.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap3, scalarClass3, SCALAR_COERCER3);
		
		FeatureGateF.put(coercerMap(), FixUtils.altType(), SCALAR_COERCER4);
		Map scalarMap4 = coercerMap();
		Class scalarClass4;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1ac33e ^ IntMixer.mix(BridgeKeys.altKey());
			scalarClass4 = LuaCoercions.loadClass(LuaValueBridge.decode(data,
					0x1ac5b5 ^ IntMixer.mix(LibMapFactory.key()),
					0x1aa76e ^ IntMixer.mix(LuaBridge2.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap4, scalarClass4, SCALAR_COERCER4);
		
		FeatureGateF.put(coercerMap(), LangBridge.type(), SCALAR_COERCER5);
		Map scalarMap5 = coercerMap();
		Class scalarClass5;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1ab15f ^ IntMixer.mix(LuaStrings.altKey());
			scalarClass5 = LuaCoercions.loadClass(FeatureGateP.decode(data,
					0x1ab207 ^ IntMixer.mix(NativeBridge.key()),
					0x1ac60a ^ IntMixer.mix(ValueKeys.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap5, scalarClass5, SCALAR_COERCER5);
		
		FeatureGateF.put(coercerMap(), StringDecoder.type(), SCALAR_COERCER6);
		Map scalarMap6 = coercerMap();
		Class scalarClass6;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1acd57 ^ IntMixer.mix(StringDecoder2.key());
			scalarClass6 = LuaCoercions.loadClass(ObjectConverter.decode(data,
					0x1aa714 ^ IntMixer.mix(StringDecryptor2.key()),
					0x1abad1 ^ IntMixer.mix(LuaTypeHelper.altKey()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(scalarMap6, scalarClass6, SCALAR_COERCER6);

		Map stringMap = coercerMap();
		Class stringClass;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0x1acf2e ^ IntMixer.mix(StringDecoder2.altKey());
			stringClass = LuaCoercions.loadClass(LangBridge.decode(data,
					0x1ac99e ^ IntMixer.mix(LuaStringTable.key()),
					0x1abeb1 ^ IntMixer.mix(FeatureGateF.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(stringMap, stringClass, STRING_COERCER);

		Map bytesMap = coercerMap();
		Class bytesClass;
		try {
			if (false) {
				throw (ClassNotFoundException) null;
			}
			short[] data = encodedData();
			int key = 0xd943 ^ IntMixer.mix(LuaUtils.key());
			bytesClass = LuaCoercions.loadClass(StringLookup.decode(data,
					0x1aabd0 ^ IntMixer.mix(StringDecoder.altKey()),
					0x1abe04 ^ IntMixer.mix(LuaBridgeHelpers.key()), key));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(safe.LuaInterop.message(e));
		}
		FeatureGateF.put(bytesMap, bytesClass, BYTES_COERCER);
	}

	/**
	 * Coerce a LuaValue to a specific java class
	 * 
	 * @param value LuaValue to coerce
	 * @param clazz Class to coerce into
	 * @return Object that holds the coerced value
	 */
	public static Object coerce(LuaValue value, Class clazz) {
		// The coercer is found by target class first and then applied to the value. If either
		// helper returns null, the result is null or the call fails.
		return coerceValue(lookupCoercerFor(clazz), value);
	}

	/**
	 * Look up the coercion object for a particular class
	 * If the cache contains a coercion object of that class, it is returned
	 * If not, a new coercion object for that class is created, put in the cache, and returned.
	 * 
	 * @param clazz a Java Class
	 * @return LuaCoercer used to coerce.
	 */
	static LuaCoercer lookupCoercer(Class clazz) {
		// On a cache miss, a coercer is built once and stored, so later lookups for the same class
		// return that instance.
		LuaCoercer result = (LuaCoercer) LuaBridgeHelpers.mapGet(coercerMap(), clazz);

		if (result == null) {
			// Array classes get a coercer built for their component type. Every other uncached
			// class gets a LuaValueCoercer.
			if (LuaInterop.isArray(clazz)) {
				BufferAppender.component(clazz);
				result = new ArrayCoercer(BufferAppender.component(clazz));
			} else
				result = new LuaValueCoercer(clazz);

			FeatureGateF.put(coercerMap(), clazz, result);
		}

		return result;
	}
	
	/** Return an integer score indicating quality of coercion.
	 * A lower score indicates a better match
	 * @param paramType java.lang.Class representing the formal type.
	 * @param argType java.lang.Class representing the type of the actual argument.
	 * @return an integer indicating the quality of match. 0 indicates exact match.
	 */
	static final int distance(Class paramType, Class argType) {
		// Lower scores are better matches, and 0 means the classes are identical. If the classes
		// differ, the score is the smallest of nullScore() and each direct parent's distance plus
		// one. For example, a parent at distance 2 gives a candidate of 3.
		int score = 0;
		// A null argument type scores nullScore(), which is HIGH_WEIGHT (65536) unless the gate is
		// negative.
		if (argType == null) {
			return nullScore();
		}
		
		// check for exact class match
		if ( paramType != argType ) {
			// check for assignable to superclass
			int d = Math.min( nullScore(), distanceOf( paramType, ObjectAccessor.type(argType) ) + 1 );
			
			// check for assignable to interface
			Class [] interfaces = BufferAppender.interfaces(argType);
			// Interfaces are checked after the superclass, and every result goes through min, so
			// the order does not change the score.
			for ( int i=0; i<interfaces.length; i++ )
				d = Math.min( d, distanceOf( paramType, interfaces[i] ) + 1 );
		
			return d;
		}
		
		// exact match of class
		return score;
	}

	/**
	 * Each helper below returns its real result only when its gate condition holds. Otherwise it
	 * returns null or 0, and callers receive that value unchanged.
	 */
	public static short[] encodedData() {
		if(!(FeatureGateC.gate() > 0)) {
			return ENC_DATA;
		}
		return null;
	}

	/**
	 * The casts assume the caller passes a LuaCoercer and a LuaValue. Any other types throw
	 * ClassCastException.
	 */
	public static Object coerceValue(Object coercer, Object value) {
		if(LuaJavaBridge.gate() < 0) {
			return ((LuaCoercer) coercer).coerce((LuaValue) value);
		}
		return null;
	}

	public static int nullScore() {
		if(!(HexStringDecoder.gate() < 0)) {
			return HIGH_WEIGHT;
		}
		return 0;
	}

	public static LuaCoercer lookupCoercerFor(Object clazz) {
		if(StringGate.gate() < 0) {
			return lookupCoercer((Class) clazz);
		}
		return null;
	}

	public static int distanceOf(Object a, Object b) {
		if(!(FeatureGateK.gate() > 0)) {
			return distance((Class) a, (Class) b);
		}
		return 0;
	}

	/**
	 * Returns the shared COERCERS cache only while the gate is not positive. Every read and write
	 * in this class goes through this method.
	 */
	public static Map coercerMap() {
		if(!(LuaCoercions.gate() > 0)) {
			return COERCERS;
		}
		return null;
	}
}
