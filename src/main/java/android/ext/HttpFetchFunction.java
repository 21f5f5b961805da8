/*
 * Implements a script-callable HTTP request. perform reads a URL, an optional header table and an
 * optional body string from the Lua arguments, asks the user once through a confirmation dialog,
 * then calls fetch, which opens the connection, sends headers and body, and packs the response
 * into a Lua table. The volatile state field carries the user's answer between threads: the dialog
 * callbacks set it, perform blocks on this object's monitor until onDismiss notifies, and the
 * answer is reused by every later call. Failures inside fetch are logged and returned as an error
 * message string instead of being raised.
 */
package android.ext;

import android.codec.StringUnpackerB;
import android.app.HttpFetchText;
import android.codec2.HexXorDecoder;
import android.codec2.HexXorDecoderLoop;
import android.assets.CipherHelper;
import android.assets.LoopHexStringCodec;
import android.assets.OffsetHexStringCodec;
import android.assets.StringTableCodec;
import android.content.DialogInterface;
import android.fix.FixDecoder;
import android.fix.PairDecoder;
import android.lang.ShortStringDecoder;
import android.lang.StringTableDecoder;

import com.alvatix.coldDew.ByteStringDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import lasm.StringDecoder;

import luaj.LuaString;
import luaj.LuaValue;
import luaj.lib.LibHttpText;
import luaj.lib.KeyHash;
import luaj.lib.jse.JseHttpText;

import safe.TextCodec;
import safe.MaskConfig;

/**
 * One instance is bound to one Script; its monitor and state field are shared by the calling
 * script thread and the dialog callbacks.
 */
final class HttpFetchFunction extends TemplateFunction implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
	// Encoded string data, decoded at runtime by the helper classes.
	private static final short[] ENCODED = {1129, 1138, 1131, 1131, 2281, 2281, 2208, 2275, 2287, 2277, 2283, 2268, 2283,
			2303, 2299, 2283, 2301, 2298, 2214, 2301, 2298, 2300, 2279, 2272, 2281, 2222, 2299, 2300, 2274, 2222, 2261,
			2210, 2222, 2298, 2287, 2284, 2274, 2283, 2222, 2278, 2283, 2287, 2282, 2283, 2300, 2301, 2222, 2227, 2222,
			2293, 2291, 2222, 2261, 2210, 2222, 2301, 2298, 2300, 2279, 2272, 2281, 2222, 2282, 2287, 2298, 2287, 2222,
			2227, 2222, 2272, 2279, 2274, 2259, 2259, 2215, 2222, 2211, 2224, 2222, 2298, 2287, 2284, 2274, 2283, 2222,
			2290, 2290, 2222, 2301, 2298, 2300, 2279, 2272, 2281, 2308, 2331, 2311, 2304, 2827, 2855, 2854, 2876, 2861,
			2854, 2876, 2917, 2820, 2861, 2854, 2863, 2876, 2848, 631, 603, 602, 576, 593, 602, 576, 537, 632, 593, 602,
			595, 576, 604, 1085, 1041, 1040, 1034, 1051, 1040, 1034, 1107, 1066, 1031, 1038, 1051, 762, 726, 727, 717,
			732, 727, 717, 660, 749, 704, 713, 732, 2315, 2330, 2330, 2310, 2307, 2313, 2315, 2334, 2307, 2309, 2308,
			2373, 2322, 2375, 2333, 2333, 2333, 2375, 2316, 2309, 2328, 2311, 2375, 2335, 2328, 2310, 2319, 2308, 2313,
			2309, 2318, 2319, 2318, 3011, 3012, 3034, 1419, 1436, 1416, 1420, 1436, 1418, 1421, 1460, 1436, 1421, 1425,
			1430, 1437, 1517, 1505, 1514, 1515, 1502, 1494, 1472, 1472, 1490, 1492, 1494, 2929, 2940, 2936, 2941, 2940,
			2923, 2922, 2866, 2878, 2879, 2853, 2868, 2879, 2853, 2836, 2879, 2866, 2878, 2869, 2872, 2879, 2870, 262,
			266, 267, 273, 256, 267, 273, 297, 256, 267, 258, 273, 269, 3324, 3312, 3313, 3307, 3322, 3313, 3307, 3275,
			3302, 3311, 3322, 1047, 1042, 1031, 1046, 1838, 1843, 1851, 1826, 1849, 1834, 1855, 1826, 1828, 1829, 1431,
			1434, 1416, 1423, 1462, 1428, 1439, 1426, 1437, 1426, 1438, 1439, 988, 986, 960, 967, 974, 1017, 987, 966,
			977, 976, 1004, 998, 1023, 999, 1002, 1021, 988, 1018, 998, 1019, 1002, 1330, 1342, 1343, 1317, 1332, 1343,
			1317, 2556, 2544, 2554, 2548, 2499, 2548, 2528, 2532, 2548, 2530, 2533, 2481, 2551, 2544, 2552, 2557, 2481,
			2551, 2558, 2531, 2481, 2486, 3123, 3119, 3124, 3184, 3189, 3168, 3189, 3124, 3113, 3124, 1149, 1126, 1070,
			1059, 1063, 1058, 1059, 1076, 1077, 1126, 1147, 1126, 833, 854, 854, 843, 854, 660, 680, 677, 736, 693, 691,
			677, 690, 736, 676, 681, 676, 736, 686, 687, 692, 736, 673, 684, 684, 687, 695, 736, 673, 675, 675, 677,
			691, 691, 736, 692, 687, 736, 692, 680, 677, 736, 649, 686, 692, 677, 690, 686, 677, 692, 750};
	final Script script;
	// 0: ask the user, 1: allowed, 2: refused
	private volatile byte state = 0;

	HttpFetchFunction(Script script) {
		this.script = script;
	}

	/**
	 * Builds a Lua table that maps each response header name to a 1-based Lua array of all its
	 * values, so a header sent twice gives an array of length 2.
	 */
	private luaj.LuaTable readHeaders(HttpURLConnection conn) {
		luaj.LuaTable headers = new luaj.LuaTable();

		for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
			String name = e.getKey();
			// HttpURLConnection reports the status line under a null key; it is stored under a
			// decoded name, because a Lua table cannot take a nil key.
			if (name == null) {
				name = ByteStringDecoder.decode(ENCODED,
						0x1aa7d9 ^ KeyHash.of("\u06df\u06e6\u06e0"),
						0x1ab6d9 ^ KeyHash.of("\u06e3\u06e6\u06e0"),
						0x1aab99 ^ KeyHash.of("\u06e1\u06e8\u06e5"));
			}

			List<String> values = e.getValue();
			luaj.LuaTable l = new luaj.LuaTable();
			// Presizing lets the following loop fill slots 1..n without the array part growing on
			// each insert.
			l.presize(values.size());

			int i = 1;
			for (String val : values) {
				l.set(i, val);
				i++;
			}

			headers.set(name, l);
		}

		return headers;
	}

	/**
	 * Each element of the table becomes its own addRequestProperty call, so one name is sent with
	 * several values; a non-string element raises a Lua error through checkjstring, which fetch's
	 * catch turns into the returned message.
	 */
	private void writeRequestHeaders(String name, luaj.LuaTable obj, HttpURLConnection conn) {
		luaj.TableIterator it = obj.iterator();
		while (it.next()) {
			conn.addRequestProperty(name, it.value().checkjstring());
		}
	}

	@Override
	String getFunctionName() {
		return StringTableDecoder.decode(ENCODED,
				0x1ac568 ^ KeyHash.of("\u06e7\u06e2\u06e7"),
				0x1ab759 ^ KeyHash.of("\u06e3\u06e7\u06e7"),
				0x1acaac ^ KeyHash.of("\u06e6\u06e6\u06e2"));
	}

	public luaj.Varargs fetch(String url, luaj.LuaTable headers, LuaString msg) {
		try {
			// The flag is raised before any network work, so it is set even when opening or
			// connecting fails.
			InternetAccess.used = true;
			luaj.LuaTable result = new luaj.LuaTable();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();

			luaj.TableIterator it = headers.iterator();
			while (it.next()) {
				LuaValue key = it.key();
				LuaValue val = it.value();

				// A table value sends one header once per element; any other value must convert to
				// a string, or the whole request fails.
				if (val instanceof luaj.LuaTable) {
					writeRequestHeaders(key.checkjstring(), val.checktable(), conn);
				} else {
					conn.addRequestProperty(key.checkjstring(), val.checkjstring());
				}
			}

			// A body switches the request to output mode with a decoded method name; without one,
			// the connection keeps its default method and only connects.
			if (msg != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod(HexXorDecoder.decode(ENCODED,
						0x1abadc ^ KeyHash.of("\u06e4\u06e5\u06e3"),
						0x1ab285 ^ KeyHash.of("\u06e2\u06e1\u06e0"),
						0x1abfd4 ^ KeyHash.of("\u06e3\u06e3\u06e0")));
				// The body length is taken from the LuaString itself, because its bytes are a
				// slice of msg.bytes starting at msg.offset.
				int len = msg.length;
				// This header is only added when the caller's header table did not already supply
				// it, so the caller's value wins.
				if (conn.getRequestProperty(HexXorDecoderLoop.decode(ENCODED,
						0x1aa7f8 ^ KeyHash.of("\u06df\u06e4\u06df"),
						0x1ab9e2 ^ KeyHash.of("\u06e4\u06e0\u06e8"),
						0x1aa5ee ^ KeyHash.of("\u06e1\u06e0\u06e5")))
						== null) {
					conn.addRequestProperty(
							LoopHexStringCodec.decode(ENCODED,
									0x1abe79 ^ KeyHash.of("\u06e5\u06e3\u06e7"),
									0x1ab2f0 ^ KeyHash.of("\u06e2\u06e5\u06e1"),
									0x1ab48a ^ KeyHash.of("\u06e3\u06e5\u06e0")),
							Integer.toString(len));
				}

				// Same rule for a second property, which gets a fixed decoded default value.
				if (conn.getRequestProperty(HexXorDecoder.decode(ENCODED,
						0x1ac21e ^ KeyHash.of("\u06e6\u06e8\u06e2"),
						0x1ac9ed ^ KeyHash.of("\u06e8\u06e8\u06e1"),
						0x1acdbb ^ KeyHash.of("\u06e8\u06e7\u06e4")))
						== null) {
					conn.addRequestProperty(
							OffsetHexStringCodec.decode(ENCODED,
									0x1ac16d ^ KeyHash.of("\u06e6\u06e4\u06e5"),
									0x1ab2f0 ^ KeyHash.of("\u06e2\u06e5\u06df"),
									0x1ac35d ^ KeyHash.of("\u06e6\u06e4\u06e2")),
							FixDecoder.decode(ENCODED,
									0xdcca ^ KeyHash.of("\u06e3\u06df"),
									0x1ab644 ^ KeyHash.of("\u06e3\u06e2\u06e4"),
									0x1aba6e ^ KeyHash.of("\u06e2\u06e5\u06e7")));
				}

				conn.connect();
				// Exactly len bytes are written from the slice; for a 5-byte body at offset 3,
				// bytes 3 to 7 of the backing array are sent.
				OutputStream os = conn.getOutputStream();
				os.write(msg.bytes, msg.offset, len);
				// Clearing msg after the write means a failure logged later shows null in place of
				// the request body.
				msg = null;
				os.flush();
			} else {
				conn.connect();
			}

			result.rawset(TextCodec.decode(ENCODED,
					0x1aa7d3 ^ KeyHash.of("\u06df\u06e2\u06e7"),
					0x1aba04 ^ KeyHash.of("\u06e4\u06e1\u06e4"),
					0x1aca33 ^ KeyHash.of("\u06e6\u06e1\u06e0")), url);
			result.rawset(StringTableCodec.decode(ENCODED,
					0x1abd76 ^ KeyHash.of("\u06e5\u06e1\u06e8"),
					0xdcd3 ^ KeyHash.of("\u06e7\u06e5"),
					0x1abfd1 ^ KeyHash.of("\u06e4\u06e2\u06e6")),
					conn.getRequestMethod());
			// getResponseCode waits for the response status, so the remaining header getters below
			// read an already received response.
			result.set(CipherHelper.decode(ENCODED,
					0x1ac160 ^ KeyHash.of("\u06e6\u06e2\u06e3"),
					0xdcde ^ KeyHash.of("\u06e7\u06e1"),
					0x1ac4e7 ^ KeyHash.of("\u06e6\u06e0\u06e3")), conn.getResponseCode());
			result.rawset(StringUnpackerB.decode(ENCODED,
					0x1aba94 ^ KeyHash.of("\u06e4\u06e4\u06df"),
					0x1ac983 ^ KeyHash.of("\u06e8\u06e5\u06e1"),
					0x1aaaf7 ^ KeyHash.of("\u06e1\u06e5\u06e8")), conn.getResponseMessage());
			result.set(HexXorDecoderLoop.decode(ENCODED,
					0x1aae57 ^ KeyHash.of("\u06e1\u06df\u06e3"),
					0x1ac56d ^ KeyHash.of("\u06e7\u06e2\u06e5"),
					0x1ace51 ^ KeyHash.of("\u06e7\u06e1\u06e2")), readHeaders(conn));
			result.rawset(KeyHash.decode(ENCODED,
					0x1aafc7 ^ KeyHash.of("\u06e1\u06e4\u06e1"),
					0x1ab2f3 ^ KeyHash.of("\u06e2\u06e5\u06df"),
					0x1aa432 ^ KeyHash.of("\u06e1\u06e6\u06e8")),
					conn.getContentEncoding());

			result.set(TextCodec.decode(ENCODED,
					0x1aab52 ^ KeyHash.of("\u06e0\u06e7\u06e1"),
					0x1aaaf2 ^ KeyHash.of("\u06e0\u06e1\u06e0"),
					0x1ab780 ^ KeyHash.of("\u06e3\u06e6\u06e8")), conn.getContentLength());
			result.rawset(KeyHash.decode(ENCODED,
					0x1abeb7 ^ KeyHash.of("\u06e5\u06e5\u06e2"),
					0x1ab315 ^ KeyHash.of("\u06e2\u06e6\u06e2"),
					0x1ac98f ^ KeyHash.of("\u06e7\u06df\u06e8")),
					conn.getContentType());
			result.set(LibHttpText.decode(ENCODED,
					0x1ab34b ^ KeyHash.of("\u06e2\u06df\u06e8"),
					0x1abae0 ^ KeyHash.of("\u06e4\u06e8\u06e8"),
					0x1ab771 ^ KeyHash.of("\u06e2\u06e5\u06e5")),
					conn.getDate());
			result.set(ShortStringDecoder.decode(ENCODED,
					0x1ab763 ^ KeyHash.of("\u06e3\u06e2\u06e6"),
					0xdc35 ^ KeyHash.of("\u06e2\u06e1"),
					0x1acf83 ^ KeyHash.of("\u06e8\u06df\u06df")),
					conn.getExpiration());
			result.set(ByteStringDecoder.decode(ENCODED,
					0x1aae31 ^ KeyHash.of("\u06e1\u06e5\u06e3"),
					0x1abab0 ^ KeyHash.of("\u06e4\u06e7\u06df"),
					0x1ab304 ^ KeyHash.of("\u06e3\u06e7\u06e3")),
					conn.getLastModified());
			result.set(HttpFetchText.decode(ENCODED,
					0x1abc90 ^ KeyHash.of("\u06e5\u06df\u06e4"),
					0x1ab9e2 ^ KeyHash.of("\u06e4\u06e0\u06e4"),
					0x1ab1c8 ^ KeyHash.of("\u06e2\u06e0\u06df")),
					conn.usingProxy() ? LuaValue.TRUE : LuaValue.FALSE);

			// The cipher suite is only recorded for HTTPS connections; plain HTTP results omit
			// that key.
			if (conn instanceof HttpsURLConnection) {
				result.rawset(JseHttpText.decode(ENCODED,
						0x1aaa5b ^ KeyHash.of("\u06e0\u06e5\u06e4"),
						0x1aab08 ^ KeyHash.of("\u06e0\u06e1\u06e4"),
						0x1aa8cd ^ KeyHash.of("\u06e0\u06e3\u06e5")),
						((HttpsURLConnection) conn).getCipherSuite());
			}

			try {
				InputStream in;
				// For an error status getInputStream throws IOException; the body is then read
				// from the error stream and a flag key is set to true so the script can tell the
				// two cases apart.
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					in = conn.getErrorStream();

					result.set(JseHttpText.decode(ENCODED,
							0xdd5c ^ KeyHash.of("\u06e2\u06e0"),
							0x1ab68d ^ KeyHash.of("\u06e3\u06e3\u06e8"),
							0x1ab586 ^ KeyHash.of("\u06e3\u06e4\u06e3")),
							LuaValue.TRUE);
				}

				in = new BufferedInputStream(in);

				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				// The whole body is buffered in memory; a 20000-byte body takes at least three
				// reads (8192, 8192, 3616), and a read may return fewer bytes.
				byte[] chunk = new byte[8192];
				int len;

				while ((len = in.read(chunk)) != -1) {
					buf.write(chunk, 0, len);
				}

				result.rawset(StringDecoder.decode(ENCODED,
						0x1aa66a ^ KeyHash.of("\u06df\u06e1\u06e7"),
						0x1ac220 ^ KeyHash.of("\u06e6\u06e6\u06e7"),
						0xdeb5 ^ KeyHash.of("\u06df\u06e3")),
						LuaValue.valueOf(buf.toByteArray()));
				return result;
			} finally {
				// Runs after the body is stored and also when reading throws, so the connection is
				// released before the outer catch sees the error.
				conn.disconnect();
			}
		} catch (Throwable e) {
			// Any Throwable, including Lua argument errors from header conversion, is logged with
			// the URL, body and header table.
			Logger.log((new StringBuilder(PairDecoder.decode(ENCODED,
					0x1abf7e ^ KeyHash.of("\u06e5\u06e5\u06e8"),
					0x1aaede ^ KeyHash.of("\u06e1\u06e1\u06e8"),
					0x1aae2d ^ KeyHash.of("\u06df\u06e5\u06e2")))).append(url)
					.append(KeyHash.decode(ENCODED,
							0x1ac004 ^ KeyHash.of("\u06e6\u06df\u06e1"),
							0x1ab6d5 ^ KeyHash.of("\u06e3\u06e6\u06e2"),
							0x1ac979 ^ KeyHash.of("\u06e7\u06e2\u06e8"))).append(msg)
					.append(MaskConfig.decode(ENCODED,
							0x1ab674 ^ KeyHash.of("\u06e3\u06e8\u06e7"),
							0x1aba45 ^ KeyHash.of("\u06e4\u06e3\u06e8"),
							0x1aa31a ^ KeyHash.of("\u06df\u06e2\u06df")))
					.append(headers).toString(), e);
			// On failure the script gets a single string value instead of the result table.
			return LuaValue.valueOf(Script.errorMessage(e));
		}
	}

	@Override
	public luaj.Varargs perform(luaj.Varargs arg) {
		// Argument 1 is required; a missing or non-string URL raises a Lua error before any dialog
		// is shown.
		String url = arg.checkjstring(1);
		// A missing header table becomes an empty one, so fetch can always iterate it.
		luaj.LuaTable headers = arg.opttable(2, (luaj.LuaTable) null);
		if (headers == null) {
			headers = new luaj.LuaTable();
		}

		// A nil or absent body makes fetch connect without writing a body.
		LuaString msg = arg.optstring(3, (LuaString) null);
		// The dialog is only shown while no answer exists; once state is 1 or 2, later calls skip
		// it and reuse that answer.
		if (state == 0) {
			// The lock is held while posting the dialog task and waiting, matching the
			// synchronized notify in onDismiss.
			synchronized (this) {
				UiThread.post(new ConfirmDialogTask(this));
				Script.waitFor(this);
			}
		}

		luaj.Varargs result;
		// Any state other than 1, including a dialog dismissed without a click, returns a decoded
		// message string and makes no request.
		if (state != 1) {
			result = LuaValue.valueOf(LoopHexStringCodec.decode(ENCODED,
					0x1abf63 ^ KeyHash.of("\u06e5\u06e3\u06e2"),
					0x1aa7b1 ^ KeyHash.of("\u06df\u06e4\u06e4"),
					0xde62 ^ KeyHash.of("\u06e5\u06e7")));
		} else {
			result = fetch(url, headers, msg);
		}

		return result;
	}

	@Override
	protected int getArgCount() {
		// Matches the three arguments perform reads: URL, headers and body.
		return 3;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any button counts as consent here, because the button index in which is not checked.
		state = 1;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		synchronized (this) {
			// A dismiss after a click keeps state 1; a dismiss with no click first records a
			// refusal.
			if (state == 0) {
				state = 2;
			}

			// Wakes the script thread held in perform, on both the consent and refusal paths.
			this.notify();
		}
	}
}
