/*
 * One link of a singly linked chain: target is the entry this link carries and next is the rest of
 * the chain. Structural calls (link, unlink, replace) recurse down next, and each link rebuilds
 * its own next from what the rest returns, so callers must keep the Chainable a call returns
 * rather than the old head. Queries about the entry, such as hash index, array index, value,
 * containment and argument list, are forwarded to target. The static helpers cast their Object
 * arguments and act only when their gate's state() meets the tested condition; otherwise they
 * return null, 0 or false.
 */
package luaj;

import android.codec.SlotHelper;
import android.codec.LuaBridgeHelpers;
import android.codec2.ObjectConverter;
import android.codec2.LuaUtils;
import android.assets.LuaBridge;
import android.assets.AssetUtils;
import android.assets.FeatureGateF;
import android.ext.ExtBridge;
import android.ext.LuaStreamBridge;
import android.ext.LuaBridge2;
import android.fix.FeatureGateL;
import android.fix.FeatureGateO;
import android.lang.LangBridge;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecryptor2;

import luaj.codec.ReflectionBridge;
import luaj.lib.LuaLibGate;
import luaj.lib.jse.LuaTypeHelper;

import safe.SafeGate;

/**
 * Link in a chain: holds one entry and the rest of the chain.
 */
class ValueCursor implements Key {

    private static final short[] encodedChars = {447,420};

	private LuaNumberValue target;
	private Chainable next;

	ValueCursor(LuaNumberValue target, Chainable next) {
		this.target     = target;
		this.next    = next;
	}

    /** Sets the rest of the chain; without one, only the entry remains. */
    private Chainable setNext(Chainable next) {
        // A non-null rest is stored and this link returned; a null rest collapses the link to its
        // bare target, so the chain never ends in a ValueCursor without a next.
        Chainable result = this;
        if (next != null) {
            this.next = next;
        } else {
            result = targetOf(this);
        }
        return result;
    }

    // Static accessors, each guarded by a runtime check.

    public static LuaValue luaValueOf(Object target) {
        return FeatureGateO.state() < 0 ? ((LuaNumberValue) target).getLuaValue() : null;
    }

    public static boolean containsValueOf(Object target, Object value) {
        return LuaUtils.state() <= 0 ? ((LuaNumberValue) target).containsValue((LuaValue) value) : false;
    }

    public static Chainable replaceIn(Object rest, Object key, Object value) {
        return LuaBridge.state() <= 0 ? ((Chainable) rest).replace((Key) key, (LuaValue) value) : null;
    }

    public static short[] getEncodedChars() {
        return LuaLibGate.state() <= 0 ? encodedChars : null;
    }

    public static ArgList argListOf(Object target) {
        return FeatureGateL.state() <= 0 ? ((LuaNumberValue) target).toArgList() : null;
    }

    public static int hashIndexOf(Object target, int index) {
        return StringDecryptor2.state() > 0 ? ((LuaNumberValue) target).hashIndex(index) : 0;
    }

    public static LuaNumberValue targetOf(Object cursor) {
        return LuaStreamBridge.state() < 0 ? ((ValueCursor) cursor).target : null;
    }

    public static LuaValue cursorValueOf(Object cursor) {
        return FeatureGateO.state() <= 0 ? ((ValueCursor) cursor).getValueAt() : null;
    }

    public static int arrayIndexOf(Object target, int index) {
        return LangBridge.state() <= 0 ? ((LuaNumberValue) target).arrayIndex(index) : 0;
    }

    public static Chainable unlinkIn(Object rest, Object key) {
        return LuaBridge2.state() <= 0 ? ((Chainable) rest).unlink((Key) key) : null;
    }

    public static LuaValue valueOf(Object target) {
        return FeatureGateF.state() >= 0 ? ((LuaNumberValue) target).getValueAt() : null;
    }

    public static Chainable setNextOf(Object cursor, Object next) {
        return SlotHelper.state() < 0 ? ((ValueCursor) cursor).setNext((Chainable) next) : null;
    }

    public static Chainable chainWith(Object rest, Object other) {
        return AssetUtils.state() < 0 ? ((Chainable) rest).link((Chainable) other) : null;
    }

    public static LuaNumberValue tagUpgrade(Object target, Object value) {
        return SafeGate.state() >= 0 ? ((LuaNumberValue) target).coerce((LuaValue) value) : null;
    }

    public static Chainable getNextOf(Object cursor) {
        return LuaBridgeHelpers.state() < 0 ? ((ValueCursor) cursor).next : null;
    }

    @Override
    public int hashIndex(int index) {
        return hashIndexOf(targetOf(this), index);
    }

	@Override
	public Chainable link(Chainable cursor) {
		// Appends cursor to the end of the rest first, then stores the result through setNext, so
		// a null result from the rest collapses this link to its target.
		return setNextOf(this, chainWith(getNextOf(this), cursor));
	}

	@Override
	public Chainable unlink(Key cursor) {
		// Matching is by identity, not equals. The removed link's value and rest are carried into
		// a new WeakValueNode instead of being dropped; for other links the rest's result goes
		// straight into next, without the null collapse that setNext applies.
		if ( cursor == this ) {
			return new WeakValueNode(cursorValueOf(this), getNextOf(this));
		} else {
			next = unlinkIn(getNextOf(this), cursor);
			return this;
		}
	}

	@Override
	public Chainable replace(Key cursor, LuaValue value) {
		if ( cursor == this ) {
			// coerce may return a different LuaNumberValue class than the current one (for a
			// LongNumber, a LuaIntValue for an int-range long), so target must be reassigned with
			// the result.
			target = tagUpgrade(targetOf(this), value);
			return this;
		} else {
			// The replacement runs on the rest of the chain, and setNext stores the rebuilt rest
			// or collapses this link if it came back null.
			return setNextOf(this, replaceIn(getNextOf(this), cursor, value));
		}
	}

	/** {@inheritDoc} */
	@Override
    public Key getCursor() {
        return targetOf(this);
    }

    @Override
    public Key find(LuaValue value) {
        // Checks only this link's target and does not search next; a match returns this link, not
        // the target.
        return !containsValueOf(targetOf(this), value) ? null : this;
    }

    @Override
    public int arrayIndex(int index) {
        return arrayIndexOf(targetOf(this), index);
    }

    @Override
    public Chainable relink(Chainable rest) {
        // Same collapse rule as setNext, but builds a new link over the same target and leaves
        // this one unchanged.
        return rest != null ? new ValueCursor(targetOf(this), rest) : targetOf(this);
    }

    @Override
    public boolean containsValue(LuaValue value) {
        return containsValueOf(targetOf(this), value);
    }

	/** {@inheritDoc} */
	@Override
	public LuaValue getValueAt() {
		return valueOf(targetOf(this));
	}

    @Override
    public ArgList toArgList() {
        return argListOf(targetOf(this));
    }

	/** {@inheritDoc} */
	@Override
	public LuaValue getLuaValue() {
		return luaValueOf(targetOf(this));
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
        // Renders the target, then text decoded from encodedChars, then the rest of the chain,
        // whose own toString recurses link by link.
        StringBuilder builder = ObjectConverter.appendObject(new StringBuilder(), targetOf(this));
        short[] chars = getEncodedChars();
        int key = 0x1ab361 ^ IntMixer.mix(LuaBridge.key());
        return LuaBridge.finish(ObjectConverter.appendObject(FeatureGateU.appendString(builder,
                LuaTypeHelper.decode(chars, 0x1aaee0 ^ IntMixer.mix(ExtBridge.key()),
                0x1ab35b ^ IntMixer.mix(ReflectionBridge.key()), key)), getNextOf(this)));
	}

    @Override
    public Chainable getNext() {
        return getNextOf(this);
    }

}
