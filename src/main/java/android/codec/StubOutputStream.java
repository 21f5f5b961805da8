package android.codec;

import java.io.OutputStream;

/** An output stream that drops what is written to it. */
public class StubOutputStream extends OutputStream {
	/**
	 * Every byte is discarded; flush and close keep OutputStream's do-nothing behavior.
	 */
	@Override
	public void write(int b) {
	}
}
