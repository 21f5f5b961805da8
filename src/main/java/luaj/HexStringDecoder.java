/*
 * Turns encoded data back into text in two ways. xorChars XORs a run of shorts with one key.
 * decode reads the input as character pairs, turns each pair into one byte through lookups in a
 * string built at run time, and then XORs the bytes with a second generated string.
 */
package luaj;

import android.codec2.CodecStringOps;
import android.codec2.CodecStreams;
import android.ext.ExtNumbers;

import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;

import java.io.ByteArrayOutputStream;

import luaj.codec.StringHelper;
import luaj.codec.StringDecoder;
import luaj.lib.BufferAppender;

import safe.LuaInterop;

public class HexStringDecoder {
	public static int offset = -23;
	/**
	 * Reads length shorts from offset on, XORs each with key and keeps the low 16 bits as a char;
	 * offset plus length must stay within arr. For example, 0x41 ^ 0x01 gives 0x40.
	 */
	public static String xorChars(short[] arr, int offset, int length, int key) {    
		char chs[] = new char[length];    
		for(int i=0;i<length;i++) chs[i] = (char)(arr[offset+i] ^ key);    
		return new String(chs);
	}
	public static int computeKey() {
		return 0x1aa7e7 ^ IntMixer.mix(StringDecoder3.keyValue());
	}

	public static String decode(String encoded) {
		String deckey1 = StringDecryptor3.emptyString();
		String deckey2 = StringDecryptor3.emptyString();
		// Fifteen rounds: deckey1 gains one piece per index i, and deckey2 gains the number made
		// by XORing a random digit with i.
		for(int i=0;i<15;i++) {
			deckey1 = StringDecoder3.bufferToString(BufferAppender.append(BufferAppender.append(new StringBuffer(), deckey1), StringDecoder2.toHexString(i)));
			deckey2 = StringDecoder3.bufferToString(StringDecoder2.appendInt(BufferAppender.append(new StringBuffer(), deckey2), (int)(ExtNumbers.random() * 10) ^ i));
		}
		while(CodecStringOps.length(deckey1) > 0) {}
		ByteArrayOutputStream baos = new ByteArrayOutputStream(CodecStringOps.length(encoded)/2);
		// The index of the first character of each pair in deckey1 becomes the high four bits of
		// the byte, and the index of the second becomes the low four bits.
		for(int i=0; i<CodecStringOps.length(encoded) ; i+=2) {
			CodecStreams.write(baos,
					(StringDecoder.indexOf(deckey1, LuaInterop.charAt(encoded, i))<<4) // 高四位
					| StringDecoder.indexOf(deckey1, LuaInterop.charAt(encoded, i+1))); // 低四位
		}
		byte[] arr = StringHelper.toByteArray(baos);  
		// Each byte is XORed with one char of deckey2, taken in turn and wrapping through i % pl.
		for(int i=0,l=arr.length,pl=CodecStringOps.length(deckey2);i<l;i++) arr[i] ^= LuaInterop.charAt(deckey2,i%pl);
		return new String(arr);
	}
}
