/*
 * Lets a script play an audio file through one shared Android MediaPlayer held in the static
 * player field. callAndWait takes an optional path, and when it is absent a default decoded from
 * ENCODED is used. A decoded marker value stops the current player instead of playing anything.
 * Otherwise any previous player is stopped and released, and a new one is prepared synchronously
 * and started. TRUE or FALSE tells the script whether playback began, and progress messages
 * decoded from ENCODED go to Tools.report on the way.
 */
package android.ext;

import android.codec2.HexXorDecoder;
import android.assets.CipherHelper;
import android.assets.OffsetHexStringCodec;
import android.media.MediaPlayer;

import luaj.LuaValue;
import luaj.codec.UiText;
import luaj.lib.KeyHash;
import luaj.MediaText;

import safe.CipherHelperB;
import safe.StringDecoder;

public final class MediaPlayback extends TemplateFunction {
	/**
	 * The field is static and volatile so every instance and thread sees the same player. A stop
	 * by the marker leaves it non-null, so the next play call still stops and releases it.
	 */
	public static volatile MediaPlayer player;
	private static final short[] ENCODED = {442, 442, 499, 429, 433, 444, 420, 400, 424, 430, 436, 446, 501, 430, 425,
			431, 436, 435, 442, 509, 424, 431, 433, 509, 434, 431, 509, 443, 436, 433, 440, 435, 444, 432, 440, 500,
			509, 496, 483, 509, 435, 436, 433, 2861, 2858, 2865, 2862, 708, 707, 728, 711, 28004, 26316, 21034, 26439,
			20889, 30529, -27082, 20373, 25660, -27450, 19813, 26710, 21533, 26520, 26123, -972, 28376, 21139, 22950,
			-29074, 25401, 21991, 1429, 1429, 1429, 27986, 20761, 31010, 22403, 18460, 23591, 23276, 26506, 26137,
			22081};
	
	MediaPlayback() {}
	
	@Override String getFunctionName() {
		short[] data = ENCODED;
		int key = 0x1aaee2 ^ KeyHash.of("\u06e1\u06e5\u06e3");
		return UiText.decode(data, 0x1aa700 ^ KeyHash.of("\u06df\u06df\u06e0"),
				0x1abdc1 ^ KeyHash.of("\u06e5\u06e2\u06e7"), key);
	}
	
	@Override protected int getArgCount() {
		return 1;
	}
	
	@Override public luaj.Varargs callAndWait(luaj.Varargs call) {
		short[] data = ENCODED;
		int pathKey = 0x1aa41d ^ KeyHash.of("\u06e1\u06e5\u06e7");
		String path = call.optjstring(1, OffsetHexStringCodec.decode(data,
				0x1aab55 ^ KeyHash.of("\u06e0\u06e5\u06e3"),
				0xdcd8 ^ KeyHash.of("\u06e7\u06e3"), pathKey));
		int stopKey = 0xde76 ^ KeyHash.of("\u06e6\u06e7");
		// a special marker value stops the current player instead of playing a file
		if(path.equals(MediaText.decode(data,
				0x1abe67 ^ KeyHash.of("\u06e5\u06e5\u06e8"),
				0x1abe5a ^ KeyHash.of("\u06e5\u06e6\u06df"), stopKey))) {
			// With no player to stop, a decoded message is reported and the script gets FALSE
			// instead of an error.
			if(player != null) {
				player.stop();
				return LuaValue.TRUE;
			} else {
				int messageKey = 0x1aaebe ^ KeyHash.of("\u06e1\u06e7\u06e1");
				Tools.report(KeyHash.decode(data,
						0x1ac578 ^ KeyHash.of("\u06e7\u06e1\u06e5"),
						0xdcab ^ KeyHash.of("\u06e5\u06e8"), messageKey));
				return LuaValue.FALSE;
			}
		}
		if(player != null) {
			int firstKey = 0x1ac690 ^ KeyHash.of("\u06e7\u06e4\u06e2");
			Tools.report(CipherHelper.decode(data,
					0x1ac5bf ^ KeyHash.of("\u06e7\u06e3\u06e0"),
					0x1ac217 ^ KeyHash.of("\u06e6\u06e6\u06df"), firstKey));
			int secondKey = 0xd9de ^ KeyHash.of("\u06e3\u06e8");
			Tools.report(CipherHelperB.decode(data,
					0x1aba9d ^ KeyHash.of("\u06e4\u06e8\u06e2"),
					0xdc4a ^ KeyHash.of("\u06e2\u06e5"), secondKey));
			// Stopping and releasing here frees the old player's resources before the field is
			// overwritten by the new instance below.
			player.stop();
			player.release();
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.prepare();
			int startKey = 0x1ac398 ^ KeyHash.of("\u06e7\u06e4\u06e6");
			Tools.report(StringDecoder.decode(data,
					0x1ab646 ^ KeyHash.of("\u06e3\u06df\u06e6"),
					0x1aab40 ^ KeyHash.of("\u06e0\u06e3\u06e8"), startKey));
			// Blocks the calling thread for 100 ms after prepare returns and before start. An
			// InterruptedException here falls into the catch below and yields FALSE.
			Thread.sleep(100);
			player.start();
			int playedKey = 0x1aa9d8 ^ KeyHash.of("\u06e0\u06e1\u06e0");
			Tools.report(HexXorDecoder.decode(data,
					0x1aae93 ^ KeyHash.of("\u06e1\u06e1\u06e2"),
					0x1aab99 ^ KeyHash.of("\u06e0\u06e6\u06e2"), playedKey));
			return LuaValue.TRUE;
		} catch(Exception e) {
			// Any failure from setDataSource, prepare, the sleep or start ends up here. The
			// half-built player is released and the field cleared, so a later call does not touch
			// a stale instance.
			player.release();
			player = null;
			return LuaValue.FALSE;
		}
	}
}
