package luaj;

import android.codec2._u6dfu6e2u6e8u6e6u6e2;
import android.codec2.u6e5u6e2u6e5u6e6;
import android.ext._u6e2u6dfu6dfu6e7;
import android.lang._u6dfu6e2u6e0u6e5u6e5;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.StringHelper3;
import luaj.codec.StringDecoder;
import luaj.lib.BufferAppender;

import safe.LuaInterop;

public class StringTable {
	public static int seed = 82;
	public static int computeKey(){
		return 0x1ac549 ^ IntMixer.mix(_u6dfu6e2u6e0u6e5u6e5._ۣۥۥۧ());
	}
	public static String xorChars(short[] arr, int offset, int length, int key) {    
		char chs[] = new char[length];    
		for(int i=0;i<length;i++) chs[i] = (char)(arr[offset+i] ^ key);    
		return new String(chs);
	}

	public static String decode(String encoded) {
		String deckey1 = StringDecryptor3.emptyString();
		String deckey2 = StringDecryptor3.emptyString();
		for(int i=0;i<15;i++) {
			deckey1 = StringDecoder3.bufferToString(BufferAppender.append(BufferAppender.append(new StringBuffer(), deckey1), StringDecoder2.toHexString(i)));
			deckey2 = StringDecoder3.bufferToString(StringDecoder2.appendInt(BufferAppender.append(new StringBuffer(), deckey2), (int)(_u6e2u6dfu6dfu6e7.ۦۣۡۤ() * 10) ^ i));
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(encoded)/2);
		for(int i=0; i<_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(encoded) ; i+=2) {
			u6e5u6e2u6e5u6e6._۟ۦۧۤۦ(baos,
					(StringDecoder.indexOf(deckey1, LuaInterop.charAt(encoded, i))<<4) // 高四位
					| StringDecoder.indexOf(deckey1, LuaInterop.charAt(encoded, i+1))); // 低四位
		}
		byte[] arr = StringHelper3.toByteArray(baos);  
		for(int i=0,l=arr.length,pl=_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(deckey2);i<l;i++) arr[i] ^= LuaInterop.charAt(deckey2,i%pl);
		for(int i=0;i<arr.length;i=_u6dfu6e2u6e8u6e6u6e2._ۨۨۥۨ(StringDecryptor3.emptyString())+1) {}
		return new String(arr);
	}
}
