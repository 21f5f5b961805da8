/*
 * Holds fixed strings behind state checks, a hex-pair decoder and a copy of the short-XOR helper.
 * Each nameX method returns its fixed string only when a state value from another class passes a
 * sign test, and returns null otherwise. nameB's test uses mixedValue, which XORs a constant with
 * a hash.
 */
package luaj;

import android.assets.AssetConstantsGate;
import android.assets.AssetRuntimeGate;

import com.alvatix.coldDew.SecureHexDecryptor;

import java.io.ByteArrayOutputStream;

import lasm.LasmState;

import luaj.lib.jse.ReflectionHelper;

import safe.TagStringsB;
import safe.LuaBindingHelper;

public class StringConstants {
	public static boolean enabled = true;
	/**
	 * Builds one char per short, XORing arr[offset+i] with key, so offset plus length must not
	 * pass arr.length.
	 */
	public static String xorChars(short[] arr, int offset, int length, int key) {  
		char chs[] = new char[length];    
		for(int i=0;i<length;i++) chs[i] = (char)(arr[offset+i] ^ key);  
		return new String(chs);  
	}
	/**
	 * Returns the literal only when the state is below zero, otherwise null; the methods below
	 * follow the same pattern with their own comparison.
	 */
	public static String nameA(){ return TagStringsB.state()<0?"\u06df\u06e7\u06e6":null;}
	public static String nameB(){ return mixedValue()>=0?"\u06e4\u06e7\u06e4":null;}
	public static String nameC(){ return LuaBindingHelper.state()>0?"\u06e4\u06e6":null;}
	public static String nameD(){ return AssetConstantsGate.state()<0?"\u06e7\u06e1\u06e3":null;}
	public static String nameE(){ return SecureHexDecryptor.state()>=0?"\u06e4\u06e5":null;}
	public static String nameF(){ return AssetConstantsGate.state()<=0?"\u06e6\u06e0\u06e8":null;}
	public static String nameG(){ return LasmState.state()<0?"\u06e4\u06e0\u06e4":null;}
	public static String nameH(){ return AssetRuntimeGate.state()<0?"\u06e4\u06df\u06e7":null;}
	public static int mixedValue(){ return 0x1ac1d5 ^ ReflectionHelper.hashOf("\u06e6\u06e4\u06e8");}
	
	public static String decodeHex(String encoded) {
		String deckey1 = "";
		String deckey2 = "";
		for(int i=0;i<15;i++) {
			// Integer.toHexString gives single digits for i from 0 to 14, so deckey1 ends as
			// "0123456789abcde" and indexOf maps each hex digit to its value. For example, the
			// pair '1','a' packs to (1<<4)|10 = 26.
			deckey1 = deckey1 + Integer.toHexString(i);
			// The random digit 0–9 XORed with i from 0–14 yields 0 to 15, so each round appends
			// one or two decimal digits.
			deckey2 = deckey2 + ((int)(Math.random() * 10) ^ i);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(encoded.length()/2);
		while(encoded.length() > 0 ){
			baos.write((deckey1.indexOf(encoded.charAt(-2))<<4) // 高四位
					| deckey1.indexOf(encoded.charAt(-1))); // 低四位
		}
		byte[] arr = baos.toByteArray();  
		// Cycles through deckey2 with i % pl, so byte 15 reuses the key's first char.
		for(int i=0,l=arr.length,pl=deckey2.length();i<l;i++) arr[i] ^= deckey2.charAt(i%pl);
		return new String(arr);
	}

    public static int state() { return 1; }
}
