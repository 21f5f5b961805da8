/*
 * Models a stack frame entry as an int slot plus a SlotValue holding a LuaValue and a LuaString.
 * Static accessors read those fields only while an outside check meets its sign test, and copyFrom
 * moves the slot number and both SlotValue fields from another frame through these accessors.
 */
package luaj.codec;

import android.app.AppClassLookup;
import android.fix.FixSlotGate;

import com.alvatix.coldDew.StringDecryptor2;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.IntMixer;

class StackFrameSlot {

    /**
     * Final and allocated per instance, so copyFrom writes into this object's own SlotValue
     * instead of replacing it.
     */
    final SlotValue value = new SlotValue();
    int slot;

    public static SlotValue slotValue(Object frame) {
        return FixSlotGate.state() <= 0 ? ((StackFrameSlot) frame).value : null;
    }
    public static int slotOf(Object frame) {
        return AppClassLookup.state() < 0 ? ((StackFrameSlot) frame).slot : 0;
    }
    public static LuaValue luaValueOf(Object slot) {
        return StringDecryptor2.decryptCheck() >= 0 ? ((SlotValue) slot).luaValue : null;
    }
    public static LuaString stringOf(Object slot) {
        return IntMixer.intProbe() <= 0 ? ((SlotValue) slot).text : null;
    }

    /**
     * Copies references only, so both frames then share the same LuaValue and LuaString objects; a
     * null argument throws NullPointerException.
     */
    public void copyFrom(StackFrameSlot srcStackFrame) {
        slot = slotOf(srcStackFrame);
        slotValue(this).luaValue = luaValueOf(slotValue(srcStackFrame));
        slotValue(this).text = stringOf(slotValue(srcStackFrame));
    }
}
