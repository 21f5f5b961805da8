package luaj;

import android.codec.NativeBridge;
import android.codec.LuaBridgeHelpers;
import android.app.LuaCoercions;
import android.codec2.ObjectConverter;
import android.assets.ScriptBridge;
import android.assets.LuaBridge;
import android.assets.LuaUtils;
import android.assets.FeatureGateF;
import android.ext.LuaStreamBridge;
import android.ext.LuaBridge2;
import android.fix.FeatureGateL;
import android.lang.LuaStringBytes;
import android.lang.FeatureGateP;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;

import java.lang.ref.WeakReference;

import luaj.lib.LuaIoLibWrapper;
import luaj.lib.jse.LuaStrings;
import luaj.lib.jse.LuaJavaBridge;
import luaj.lib.jse.StringTable;

/**
 * A chain node that holds one Lua value, weakly when possible, plus a link to the next node; it
 * has no key or array slot of its own.
 */
class WeakValueNode implements Chainable {
   private static final short[] encodedStrings;
   private Chainable next;
   private final Object value;

   WeakValueNode(LuaValue value, Chainable next) {
      // held through a weak reference when the value allows it
      this.value = isWeakable(value) ? new WeakReference<>(value) : value;
      this.next = next;
   }

   private LuaValue getValue() {
      // A weak referent may already have been collected, so a null result here means the entry is
      // dead.
      return (LuaValue)(rawValue(this) instanceof WeakReference ? FeatureGateU.referent((WeakReference)rawValue(this)) : rawValue(this));
   }

   public static Object rawValue(Object node) {
      return StringDecoder2.gateDecoder() < 0 ? ((WeakValueNode)node).value : null;
   }

   public static Chainable chainWith(Object node, Object other) {
      return FeatureGateF.gateF() > 0 ? ((Chainable)node).chain((Chainable)other) : null;
   }

   public static boolean isWeakable(Object value) {
      return LuaUtils.gateUtils() < 0 ? LuaTableObj.isWeak((LuaValue)value) : false;
   }

   public static short[] getEncodedStrings() {
      return NativeBridge.gateNative() < 0 ? encodedStrings : null;
   }

   public static Chainable setAtWith(Object node, Object key, Object value) {
      return LuaCoercions.gateE() < 0 ? ((Chainable)node).setAt((Key)key, (LuaValue)value) : null;
   }

   public static Chainable removeWith(Object node, Object key) {
      return LuaBridge.gateBridge() <= 0 ? ((Chainable)node).removeKey((Key)key) : null;
   }

   public static LuaValue valueOf(Object node) {
      return FeatureGateL.gateL() < 0 ? ((WeakValueNode)node).getValue() : null;
   }

   public static Chainable nextOf(Object node) {
      return StringDecoder3.gateDecoder3() > 0 ? ((WeakValueNode)node).next : null;
   }

   @Override
   public Chainable link(Chainable next) {
      // The result never includes this node: it is either the argument itself or whatever the
      // successor's chain returns.
      if (nextOf(this) != null) {
         next = chainWith(nextOf(this), next);
      }

      return next;
   }

   /**
    * The node holds no array slot and no key, so the length, index and key lookups below all
    * report nothing.
    */
   @Override
   public int hashIndex(int n) {
      return 0;
   }

   @Override
   public boolean containsValue(LuaValue other) {
      LuaValue current = valueOf(this);
      return current != null && LuaStringBytes.sameValue(other, current);
   }

   @Override
   public Chainable unlink(Key key) {
      // A live node stays and prunes its tail. A node whose value was collected unlinks itself by
      // returning its successor. The key is never compared against this node.
      Chainable result = this;
      if (valueOf(this) != null) {
         this.next = removeWith(nextOf(this), key);
      } else {
         result = nextOf(this);
      }

      return result;
   }

   @Override
   public Chainable replace(Key key, LuaValue value) {
      // The tail is updated first, and then this node decides whether it survives. If its value
      // was collected, the updated tail takes its place in the chain.
      Chainable result = this;
      Chainable updatedNext;
      if (nextOf(this) != null) {
         updatedNext = setAtWith(nextOf(this), key, value);
      } else {
         updatedNext = null;
      }

      if (valueOf(this) != null) {
         this.next = updatedNext;
      } else {
         result = updatedNext;
      }

      return result;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      short[] table = getEncodedStrings();
      int key = 0x1aaead ^ IntMixer.mix(LuaBridge2.constantD());
      FeatureGateU.append(builder, LuaBridge.decode(table, 0x1ab605 ^ IntMixer.mix(FeatureGateP.constantI()), 0x6e1 ^ IntMixer.mix(StringTable.constantG()), key));
      LuaValue current = valueOf(this);
      // The value part is written only while the value is still reachable.
      if (current != null) {
         table = getEncodedStrings();
         key = 0x1aa3f2 ^ IntMixer.mix(LuaIoLibWrapper.constantF());
         FeatureGateU.append(builder, StringDecoder2.decode(table, 0xdcdf ^ IntMixer.mix(ScriptBridge.constantA()), 0x1aaf1c ^ IntMixer.mix(LuaCoercions.constantC()), key));
         FeatureGateU.append(builder, LuaCoercions.stringify(current));
      }

      ObjectConverter.appendChar(builder, '>');
      if (nextOf(this) != null) {
         table = getEncodedStrings();
         key = 0x1acaee ^ IntMixer.mix(StringDecoder2.constantE());
         FeatureGateU.append(builder, LuaStrings.decode(table, 0x1ac9c4 ^ IntMixer.mix(LuaBridgeHelpers.constantB()), 0x1aabb8 ^ IntMixer.mix(LuaJavaBridge.constantH()), key));
         FeatureGateU.append(builder, LuaStreamBridge.toText(nextOf(this)));
      }

      return LuaBridge.build(builder);
   }

   @Override
   public int arrayIndex(int index) {
      return -1;
   }

   @Override
   public Key find(LuaValue value) {
      return null;
   }

   @Override
   public Key getCursor() {
      return null;
   }

   @Override
   public Chainable getNext() {
      return nextOf(this);
   }

   @Override
   public Chainable relink(Chainable other) {
      return other;
   }

   static {
      short[] table = new short[]{2406, 2366, 2367, 2363, 2366, 2228, 2222, 863, 836};
      encodedStrings = table;
   }
}
