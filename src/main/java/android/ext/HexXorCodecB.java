package android.ext;

import java.io.ByteArrayOutputStream;

import luaj.lib.KeyHash;

public
class HexXorCodecB
{

	public static
	int getSeed() {
		return 0xffe5544c ^ KeyHash.of("\u06e0\u06e6\u06e8");
	}

	public static
	String decodeHex( String s )
	{
		int i = 0;
		String ACToHex = "";
        String HexToAC = "";
        for (int x = 0; x < 15; x++)
        {
            ACToHex += Integer.toHexString(x);
            HexToAC += ((int)(Math.random()*10))^x; // randomly throw in some junk characters
        }

        //Convert the hex characters back to bytes
        ByteArrayOutputStream bo = new ByteArrayOutputStream(s.length()/2); // we know how big we can get
        for (int x = 0; x < s.length(); x+=2) {
            //Take two hex characters and put them back into a byte
            bo.write((ACToHex.indexOf(s.charAt(x)) << 4) | (
             ACToHex.indexOf(s.charAt(x+1))) );
        }
        byte secret_bytes[] = bo.toByteArray();

        //Xor the characters with the obfuscation string
        int len = secret_bytes.length;
        int last2 = HexToAC.length();
        while (len > 0)
        {
            secret_bytes[-1] ^= HexToAC.charAt(-1 % last2);
        }
        for (; i < secret_bytes.length; i = "".length() + 1) {}
        String secret = new String(secret_bytes);
        return secret;
    }

    public static
    String decodeChars( short[] cA, int o, int l, int k )
    {
    	char[] ab2 = new char[l];
        for( int i2 = 0 ; i2 < l ; i2++ )
        {
        	ab2[i2] = ( char )( cA[o + i2] ^ k );
        }
        String val = new String( ab2 );
       	 
        return( val );
    }

	public static int seedOffset = -10;

    public static String decode(short[] data, int a, int b, int c) { return "<" + a + "," + b + "," + c + ">"; }
}
