/*
 * Builds a Lua runtime error that records a call level, a source name and a caller description,
 * and composes its message from them. Both constructors set the fields first and the message last,
 * because describe reads level, description and source name back through helper accessors. When no
 * caller name is given, resolveCaller takes the description from a scan of the current stack
 * trace. Message pieces are decoded from the shared codes table through codeTable, and each
 * instance call goes through a static gate method that yields null when its check fails.
 */
package luaj;

import android.codec.NativeBridge;
import android.codec.CodecGate;
import android.codec.LuaBridgeHelpers;
import android.app.LuaBridge;
import android.app.LuaCoercions;
import android.codec2.ObjectConverter;
import android.codec2.LuaBridgeUtil;
import android.codec2.LuaIntHelper;
import android.codec2.LuaUtilsB;
import android.assets.BuilderBridge;
import android.assets.LuaUtils;
import android.assets.FeatureGateF;
import android.ext.PivotBridge;
import android.ext.LuaBridge2;
import android.ext.LuaUtil;
import android.ext.LuaDoubleHelper;
import android.fix.FeatureGateL;
import android.fix.FeatureGateM;
import android.fix.FeatureGateN;
import android.fix.FeatureGateO;
import android.lang.FeatureGateP;

import com.alvatix.coldDew.StringDecryptor;
import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecryptor2;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;

import luaj.codec.BooleanCodec;
import luaj.codec.SafeGuard;
import luaj.codec.ReflectionBridge;
import luaj.codec.StringDecoder;
import luaj.lib.LuaIoLibWrapper;
import luaj.lib.BufferAppender;
import luaj.lib.jse.LuaStrings;
import luaj.lib.jse.LuaTypeHelper;
import luaj.lib.jse.StringLookup;

import safe.StringGate;

public class CallInfo extends LuaRuntimeError {

	/**
	 * Call depth. Zero selects the shorter message form in describe, and a copy made from another
	 * CallInfo is one level lower.
	 */
	public final int level;

	public final String sourceName;

	public final String description;

	/**
	 * Passes a null message upward; the real message is assigned last, once the fields it reads
	 * are set.
	 */
	public CallInfo(int level, String callerName, String sourceName) {
		super((String) null);
		this.level = level;
		this.sourceName = sourceName;
		this.description = callResolveCaller(this,callerName);
		this.message = callDescribe(this);
	}

	/**
	 * Copies the source name and description but lowers the level by one, so 3 becomes 2. The
	 * message is rebuilt rather than copied, and source goes to the superclass as its second
	 * argument.
	 */
	CallInfo(CallInfo source) {
		super(null, source);
		this.level = LuaTypeHelper.getLevel(source) - 1;
		this.sourceName = StringDecoder3.getSourceName(source);
		this.description = LuaBridgeUtil.getDescription(source);
		this.message = callDescribe(this);
	}

	/**
	 * Returns callerName unchanged when it is non-null. Otherwise it walks the stack frames from
	 * index 1, skipping the first frame, and stops at the first class name that passes one of two
	 * decoded tests. The first test returns the null name and the second returns the lookup for
	 * that class. Frames with no class name are skipped, and null comes back when the trace is
	 * null or no frame matches.
	 */
	private String resolveCaller(String callerName) {
		if (callerName == null) {
			StackTraceElement[] stackTrace = BooleanCodec.getStackTrace(this);
			if (stackTrace != null) {
				int i = 1;
				for (int n = stackTrace.length; i < n; i++) {
					String declaringClass = LuaCoercions.getClassName(stackTrace[i]);
					if (declaringClass != null) {
						if (NativeBridge.contains(declaringClass, FeatureGateL.decode(codeTable(),0x1ac25f ^ IntMixer.mix(LuaBridge.callerName()),0x1ac9d5 ^ IntMixer.mix(FeatureGateO.separator()),0x1acd06 ^ IntMixer.mix(SeedSource.seed()))))
							return callerName;
						if (LuaStrings.matchesAny(declaringClass, LuaStrings.decodeText(codeTable(),0x1aab97 ^ IntMixer.mix(FeatureGateP.offset()),0x1ac541 ^ IntMixer.mix(LuaUtils.base()),0x1aa1f0 ^ IntMixer.mix(PivotBridge.pivot()))))
							return StringLookup.lookup(declaringClass);
					}
				}
			}
		}
		return callerName;
	}

	// Builds the message text from encoded parts, the level, the description and the source name.
	private String describe() {
		String callDescription;
		// Without a description, the message holds only the level part and the source name.
		if (LuaBridgeUtil.getDescription(this) == null) {
			String sourceIdentifier;
			// Level 0 uses a fixed decoded text; any other level, say 2, puts the number between a
			// decoded prefix and a decoded suffix.
			if (LuaTypeHelper.getLevel(this) == 0)
				sourceIdentifier = LuaBridgeHelpers.decodeText(codeTable(),0x1ac503 ^ IntMixer.mix(LuaIoLibWrapper.offsetA()),0x1aba72 ^ IntMixer.mix(StringDecryptor2.tag()),0x1ac7bb ^ IntMixer.mix(LuaCoercions.key()));
			else
				sourceIdentifier = BuilderBridge.finish(FeatureGateU.append(ObjectConverter.append(new StringBuilder(LuaDoubleHelper.decodeFull(codeTable(),0x1aba09 ^ IntMixer.mix(StringDecoder3.tag()),0x1aa72e ^ IntMixer.mix(StringDecoder.key()),0x1aaf3b ^ IntMixer.mix(StringLookup.key()))), LuaTypeHelper.getLevel(this)), FeatureGateP.decodeRange(codeTable(),0x1aba15 ^ IntMixer.mix(StringDecryptor.shift()),0x1ac9a0 ^ IntMixer.mix(FeatureGateU.anchor()),0x1ab1bd ^ IntMixer.mix(StringGate.guard()))));
			// The level text passes through ReflectionBridge.reverse before the source name is
			// appended.
			callDescription = BuilderBridge.finish(FeatureGateU.append(new StringBuilder(ReflectionBridge.reverse(sourceIdentifier)), StringDecoder3.getSourceName(this)));
		} else {
			String posDescription;
			// Same level split as above, but the description sits between the level part and a
			// decoded suffix.
			if (LuaTypeHelper.getLevel(this) == 0)
				posDescription = BuilderBridge.finish(FeatureGateU.append(FeatureGateU.append(new StringBuilder(LuaStringTable.decodeWith(codeTable(),0x1aa782 ^ IntMixer.mix(FeatureGateF.base()),0x1ac54c ^ IntMixer.mix(LuaUtils.base()),0x1abd3c ^ IntMixer.mix(LuaBridge.limit()))), LuaBridgeUtil.getDescription(this)), StringDecoder.decodeText(codeTable(),0x1ac1a2 ^ IntMixer.mix(LuaStrings.mask()),0x1ac564 ^ IntMixer.mix(LuaIoLibWrapper.window()),0x1aa6bf ^ IntMixer.mix(LuaBridge2.step()))));
			else
				posDescription = BuilderBridge.finish(FeatureGateU.append(FeatureGateU.append(FeatureGateU.append(ObjectConverter.append(new StringBuilder(FeatureGateM.decodeIt(codeTable(),0x1aabf1 ^ IntMixer.mix(BufferAppender.key()),0x1ab2b1 ^ IntMixer.mix(LuaUtil.width()),0x1acce8 ^ IntMixer.mix(StringDecoder2.hint()))), LuaTypeHelper.getLevel(this)), LuaUtilsB.decodeRange(codeTable(),0x1abefc ^ IntMixer.mix(FeatureGateF.key()),0x1aa81b ^ IntMixer.mix(SafeGuard.guardValue()),0x1ab8a8 ^ IntMixer.mix(LuaUtils.key2()))), LuaBridgeUtil.getDescription(this)), LuaStrings.decodeText(codeTable(),0x1ab327 ^ IntMixer.mix(FeatureGateO.stride()),0x1ab608 ^ IntMixer.mix(LuaStringTable.span()),0x1ab6be ^ IntMixer.mix(NativeBridge.key3()))));
			// After the processed position text come a decoded separator, the source name and a
			// decoded trailing text.
			callDescription = BuilderBridge.finish(FeatureGateU.append(FeatureGateU.append(FeatureGateU.append(new StringBuilder(ReflectionBridge.reverse(posDescription)), BuilderBridge.decodeSpan(codeTable(),0x1ac902 ^ IntMixer.mix(LuaUtilsB.anchor()),0x1ac18f ^ IntMixer.mix(LuaIntHelper.key()),0x1abf47 ^ IntMixer.mix(LuaBridge2.multiplier()))), StringDecoder3.getSourceName(this)), FeatureGateN.decodeTail(codeTable(),0x1aaef2 ^ IntMixer.mix(StringDecoder.key2()),0x1aab80 ^ IntMixer.mix(BuilderBridge.tag()),0x1abe03 ^ IntMixer.mix(StringDecryptor.hint2()))));
		}
		return callDescription;
	}

	/**
	 * Used by the public constructor; returns null instead of resolving when CodecGate.gateValue()
	 * is positive.
	 */
	public static String callResolveCaller(Object env,Object callerName) {
		return CodecGate.gateValue() <= 0 ? ((CallInfo) env).resolveCaller((String) callerName) : null;
	}

	/**
	 * Returns null instead of a built message when LuaBridge2.threshold() is positive.
	 */
	public static String callDescribe(Object env) {
		return LuaBridge2.threshold() <= 0 ? ((CallInfo) env).describe() : null;
	}

	/**
	 * Gives the decode helpers the codes table, or null when StringTables.gate() is not positive.
	 */
	public static short[] codeTable() {
		return StringTables.gate() > 0 ? codes : null;
	}

	// Encoded character table read by the decode helpers.
	private static final short[] codes = {2246, 2303, 2283, 2249, 2278, 2277, 2297, 2303, 2296, 2287, 1729, 1764, 1775, 1705, 1500, 1502, 1491, 1491, 1494, 1489, 1496, 1439, 1490, 1498, 1483, 1495, 1488, 1499, 1439, 1488, 1489, 1439, 1501, 1502, 1499, 1439, 1484, 1498, 1491, 1497, 1439, 1436, 1433, 1501, 1436, 1423, 1434, 1416, 1424, 1432, 1427, 1417, 1501, 1502, 783, 789, 802, 800, 813, 813, 808, 815, 806, 865, 870, 2524, 2523, 2452, 2453, 2523, 2457, 2458, 2463, 2523, 2440, 2462, 2455, 2461, 1668, 1676, 3246, 1446, 1445, 1440, 1508, 1445, 1462, 1443, 1457, 1449, 1441, 1450, 1456, 1508, 1511, 597, 513, 538, 597, 594, 2077};
}
