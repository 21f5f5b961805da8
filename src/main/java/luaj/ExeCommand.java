package luaj;

import android.app.LuaCoercions;
import android.assets.FeatureGateF;
import android.assets.LuaBridge;
import android.assets.LuaInterop;
import android.assets.LuaUtils;
import android.assets.ScriptBridge;
import android.codec.LuaBridgeHelpers;
import android.codec.NativeBridge;
import android.codec2.LuaBridgeUtil;
import android.codec2.ObjectConverter;
import android.ext.LuaUtil;
import android.ext.SeedSource;
import android.fix.FeatureGateK;
import android.fix.FeatureGateL;
import android.fix.FeatureGateN;
import android.fix.LineReader;
import android.fix.TableGuard;
import android.lang.CharArrayDecoder;
import android.lang.LangGuard;

import com.alvatix.coldDew.FeatureGateU;
import com.alvatix.coldDew.StringDecoder2;
import com.alvatix.coldDew.StringDecoder3;
import com.alvatix.coldDew.StringDecryptor3;
import com.alvatix.coldDew.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import luaj.codec.BooleanCodec;
import luaj.codec.LuaStringTable;
import luaj.codec.StreamCodec;
import luaj.codec.StringDecoder;
import luaj.codec.StringHelper;
import luaj.lib.BufferAppender;
import luaj.lib.ChunkSource;
import luaj.lib.LuaIoLibWrapper;
import luaj.lib.jse.LuaJavaBridge;
import luaj.lib.jse.LuaStrings;
import luaj.lib.jse.LuaTypeHelper;
import luaj.lib.jse.StringLookup;
import luaj.lib.jse.StringTable;

/** Runs a shell command and collects its output, drained line by line by OutputDrain. */
public class ExeCommand {
	final ReadWriteLock lock = new ReentrantReadWriteLock();
	private final StringBuffer output = new StringBuffer();
	private final String[] command;
	private BufferedReader reader;

	public ExeCommand(String... command) {
		this.command = command;
	}

	static BufferedReader getReader(ExeCommand c) {
		return c.reader;
	}

	static StringBuffer getOutput(ExeCommand c) {
		return c.output;
	}

	/** Runs the command to its end; its output and error streams are collected together. */
	public String run() throws IOException, InterruptedException {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		Thread drain = new Thread(new OutputDrain(this));
		drain.start();
		process.waitFor();
		drain.join();
		lock.readLock().lock();
		try {
			return output.toString();
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * Drains the outer command's reader line by line into its shared output buffer, then closes the
	 * reader on every exit path.
	 */
	static final class OutputDrain implements Runnable {
		// Encoded string data consumed by the decoder calls below.
		private static final short[] ENCODED = {2073, 2228, 2208, 2209, 2234, 415, 392, 396, 393, 461, 424, 415, 415, 386,
				415, 446, 409, 415, 392, 396, 384, 461, 392, 405, 398, 392, 413, 409, 388, 386, 387, 471, 2493, 2473, 2472,
				2483, 930, 949, 945, 948, 1008, 917, 930, 930, 959, 930, 899, 932, 930, 949, 945, 957, 1008, 959, 934, 949,
				930, 2754, 2774, 2775, 2764, 2407, 2416, 2420, 2417, 2357, 2384, 2407, 2407, 2426, 2407, 2374, 2401, 2407,
				2416, 2420, 2424, 2357, 2426, 2403, 2416, 2407, 1256, 1276, 1277, 1254, 2439, 2448, 2452, 2449, 2517, 2480,
				2439, 2439, 2458, 2439, 2470, 2433, 2439, 2448, 2452, 2456, 2517, 2448, 2445, 2454, 2448, 2437, 2433, 2460,
				2458, 2459, 2511, 1027, 1047, 1046, 1037, 2138, 2125, 2121, 2124, 2056, 2157, 2138, 2138, 2119, 2138, 2171,
				2140, 2138, 2125, 2121, 2117, 2056, 2125, 2128, 2123, 2125, 2136, 2140, 2113, 2119, 2118, 2066, 1966, 1978,
				1979, 1952, 1537, 1558, 1554, 1559, 1619, 1590, 1537, 1537, 1564, 1537, 1568, 1543, 1537, 1558, 1554, 1566,
				1619, 1564, 1541, 1558, 1537, 621, 633, 632, 611, 3287, 3264, 3268, 3265, 3205, 3296, 3287, 3287, 3274,
				3287, 3318, 3281, 3287, 3264, 3268, 3272, 3205, 3264, 3293, 3270, 3264, 3285, 3281, 3276, 3274, 3275, 3231};
		/**
		 * Reader, output buffer and lock are all reached through this outer instance.
		 */
		final ExeCommand owner;

		OutputDrain(ExeCommand owner) {
			this.owner = owner;
		}

		/**
		 * Each static accessor below returns its value only when its gate call passes and null
		 * otherwise; run() passes the results on without a null check.
		 */
		public static ReadWriteLock lockOf(Object o) {
			return LangGuard.probe() <= 0 ? ((ExeCommand) o).lock : null;
		}

		public static short[] encodedTable() {
			return TableGuard.probeTable() > 0 ? ENCODED : null;
		}

		public static ExeCommand outerOf(Object o) {
			return ObjectConverter.probe() >= 0 ? ((OutputDrain) o).owner : null;
		}

		public static BufferedReader readerOf(Object o) {
			return ErrorFormat.probeReader() > 0 ? ExeCommand.getReader((ExeCommand) o) : null;
		}

		public static StringBuffer outputOf(Object o) {
			return LuaBridgeHelpers.probeHelper() <= 0 ? ExeCommand.getOutput((ExeCommand) o) : null;
		}

		@Override
		public void run() {
			// One lock, taken from the outer command's ReadWriteLock, guards every write to the output
			// buffer in this loop.
			Lock lock = LuaJavaBridge.getLock(lockOf(outerOf(this)));
			// l2 is left when the reader is exhausted, l1 after a read failure.
			l1: {
				l2: {
					try {
						try {
							while(true) {
								String s = LineReader.readLine(readerOf(outerOf(this)));
								// A null line means end of stream; this leaves l2 and reaches the normal
								// close at 155.
								if (s == null) {
									break l2;
								}
								StringBuilder builder = FeatureGateU.append(new StringBuilder(), s);
								short[] ss = encodedTable();
								int i = 0x1ab619 ^ IntMixer.mix(LuaStringTable.keyKk());
								// What gets written is the raw line plus a segment decoded from the table,
								// passed through LuaBridge.decode, not the line alone.
								String s1 = LuaBridge.decode(FeatureGateU.append(builder,
										LuaUtils.decodeRange(ss,
										0x1aa781 ^ IntMixer.mix(ChunkSource.keyFf()),
										0x1ab2c1 ^ IntMixer.mix(StreamCodec.keyGg()), i)));
								// The append happens between lock and unlock, so code holding the same lock
								// sees whole lines in the buffer.
								LuaInterop.lockIt(lock);
								BufferAppender.write(outputOf(outerOf(this)), s1);
								LangGuard.unlock(lock);
							}
						} catch (Exception e) {
							// A read failure is reported with the exception's description, and then break l1
							// skips the normal close and goes to the close at 182.
							short[] ss = encodedTable();
							int i = 0x1ac114 ^ IntMixer.mix(StringDecryptor3.keyY());
							StringDecoder2.fillTable2(ss,
									0x1aaf00 ^ IntMixer.mix(IntMixer.constA()),
									0x1ac622 ^ IntMixer.mix(FeatureGateL.keyP()), i);
							StringBuilder builder = new StringBuilder();
							short[] ss1 = encodedTable();
							int i1 = 0x1ac7e8 ^ IntMixer.mix(LuaStringTable.keyLl());
							LuaBridge.decode(FeatureGateU.append(FeatureGateU.append(builder,
									CharArrayDecoder.decodeChars(ss1,
									0x1ab609 ^ IntMixer.mix(CharArrayDecoder.keyS()),
									0x1aaeb2 ^ IntMixer.mix(LuaBridgeUtil.keyK()), i1)),
									ErrorFormat.describe(e)));
							break l1;
						}
					} catch (Throwable e) {
						try {
							StreamCodec.closeReader(readerOf(outerOf(this)));
							short[] ss = encodedTable();
							int i = 0x1ac2df ^ IntMixer.mix(CharArrayDecoder.keyBa());
							BooleanCodec.fillBytes(ss, 0x1ab611 ^ IntMixer.mix(LuaJavaBridge.keyGa()),
									0x1ac9e0 ^ IntMixer.mix(StreamCodec.keyHh()), i);
							short[] ss1 = encodedTable();
							int i1 = 0x1ab871 ^ IntMixer.mix(StringLookup.keyDd());
							LuaStrings.fillShorts(ss1, 0x1abeca ^ IntMixer.mix(ErrorFormat.keyNn()),
									0x1ab2f6 ^ IntMixer.mix(LuaStrings.keyHa()), i1);
						} catch (Exception e1) {
							short[] ss = encodedTable();
							int i = 0x1ab4c9 ^ IntMixer.mix(BufferAppender.abortErrorKey());
							LuaTypeHelper.decodeTable(ss, 0x1ac140 ^ IntMixer.mix(LuaUtil.abortErrorOffset()),
									0x1aba86 ^ IntMixer.mix(ScriptBridge.abortErrorLength()), i);
							StringBuilder builder = new StringBuilder();
							short[] ss1 = encodedTable();
							int i1 = 0xd079 ^ IntMixer.mix(LuaCoercions.abortMessageKey());
							LuaBridge.decode(FeatureGateU.append(FeatureGateU.append(builder,
									LuaBridge.decodeSegment(ss1,
									0x1abacf ^ IntMixer.mix(LuaInterop.abortMessageOffset()),
									0x1aa7a4 ^ IntMixer.mix(FeatureGateN.abortMessageLength()), i1)),
									ErrorFormat.describe(e1)));
						}
						// Rethrowing ends run() here; neither the close at 155 nor the one at 182 runs on
						// this path.
						throw e;
					}
				}
				// Reached only when the reader hits end of stream. It closes the reader once and returns,
				// so the close at 182 is not run a second time.
				try {
					StreamCodec.closeReader(readerOf(outerOf(this)));
					short[] ss = encodedTable();
					int i = 0x1acfca ^ IntMixer.mix(LuaIoLibWrapper.closeKey());
					StringDecoder.decode(ss, 0x1ab2dc ^ IntMixer.mix(LuaBridge.closeOffset()),
							0x1aaf1b ^ IntMixer.mix(ObjectConverter.closeLength()), i);
					short[] ss1 = encodedTable();
					int i1 = 0x1aba49 ^ IntMixer.mix(StreamCodec.keyIi());
					ObjectConverter.fillShorts2(ss1, 0x1aaf19 ^ IntMixer.mix(LuaTypeHelper.keyCc()),
							0x1ab2f7 ^ IntMixer.mix(StringDecryptor.keyW()), i1);
					return;
				} catch (Exception e) {
					short[] ss = encodedTable();
					int i = 0x1ab24f ^ IntMixer.mix(FeatureGateF.closeErrorKey());
					BufferAppender.decodeChunk(ss,
							0x1aa7c8 ^ IntMixer.mix(FeatureGateK.closeErrorOffset()),
							0x1ac1a1 ^ IntMixer.mix(SeedSource.closeErrorLength()), i);
					StringBuilder builder = new StringBuilder();
					short[] ss1 = encodedTable();
					int i1 = 0x1aae15 ^ IntMixer.mix(StringDecoder3.closeMessageKey());
					LuaBridge.decode(FeatureGateU.append(FeatureGateU.append(builder,
							NativeBridge.decodeMessage(ss1, 0x1ac9b0 ^ IntMixer.mix(LuaStrings.closeMessageOffset()),
							0x1ab71b ^ IntMixer.mix(LuaBridge.closeMessageLength()), i1)),
							ErrorFormat.describe(e)));
					return;
				}
			}
			// Reached only by break l1 after a read failure; this is the only close on that path.
			try {
				StreamCodec.closeReader(readerOf(outerOf(this)));
				short[] ss = encodedTable();
				int i = 0x1ab3d6 ^ IntMixer.mix(LuaInterop.finishKey());
				ObjectConverter.decodeShorts(ss,
						0x1aba44 ^ IntMixer.mix(FeatureGateF.finishOffset()),
						0x1ac8cd ^ IntMixer.mix(StringDecryptor3.finishLength()), i);
				short[] ss1 = encodedTable();
				int i1 = 0x1aaccd ^ IntMixer.mix(LuaJavaBridge.finishTailKey());
				LuaJavaBridge.decodeTail(ss1, 0x1ac607 ^ IntMixer.mix(SeedTable.finishTailOffset()),
						0x1aaeca ^ IntMixer.mix(ObjectConverter.finishTailLength()), i1);
			} catch (Exception e) {
				short[] ss = encodedTable();
				int i = 0x1aab43 ^ IntMixer.mix(FeatureGateF.finishErrorKey());
				StringDecoder2.decodeError(ss,
						0x1abe79 ^ IntMixer.mix(LuaBridgeUtil.finishErrorOffset()),
						0x1ac581 ^ IntMixer.mix(StringTable.finishErrorLength()), i);
				StringBuilder builder = new StringBuilder();
				short[] ss1 = encodedTable();
				int i1 = 0x1abe0a ^ IntMixer.mix(LuaJavaBridge.finishMessageKey());
				LuaBridge.decode(FeatureGateU.append(FeatureGateU.append(builder,
						StringHelper.decodeText(ss1, 0x1aaf2f ^ IntMixer.mix(StringHelper.finishMessageOffset()),
						0x1aa744 ^ IntMixer.mix(StringDecryptor3.finishMessageLength()), i1)),
						ErrorFormat.describe(e)));
			}
		}
	}
}
