package android.codec;

import java.io.PrintStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.Formatter;
import java.util.Locale;

/**
 * A PrintStream that collects its output and hands it to writeLine one line at a time.
 * Only complete "\n" terminated lines are passed on, except when flushing.
 */
public abstract class LinePrintStream extends PrintStream {

     /**
      * Holds text not yet passed to writeLine. After any call it contains no '\n', only at most
      * one partial line.
      */
     private final StringBuilder buffer = new StringBuilder();
     /**
      * Formats straight into buffer, so formatted output joins any partial line already pending.
      */
     private final Formatter formatter = new Formatter(buffer, null);

     protected LinePrintStream() {
          // Every write method is overridden, so nothing reaches the underlying stream.
          super(new StubOutputStream());
     }

     /**
      * Always false, since output never reaches the underlying stream and setError does nothing.
      */
     @Override
     public boolean checkError() {
          return false;
     }

     /**
      * Does nothing, not even flushing, so a partial line stays pending.
      */
     @Override
     public void close() {
     }

     @Override
     public PrintStream format(String format, Object... args) {
          return format(Locale.getDefault(), format, args);
     }

     @Override
     protected void setError() {
     }

     @Override
     public void write(int oneByte) {
          write(new byte[]{(byte) oneByte}, 0, 1);
     }

     @Override
     public void write(byte[] buffer) {
          write(buffer, 0, buffer.length);
     }

     /**
      * Created on the first byte write and then reused, so a multibyte sequence split across calls
      * still decodes.
      */
     private CharsetDecoder decoder;
     private ByteBuffer byteBuffer;
     private CharBuffer charBuffer;

     public synchronized void write(byte[] buffer, int offset, int count) {
          if (decoder == null) {
               byteBuffer = ByteBuffer.allocate(80);
               charBuffer = CharBuffer.allocate(80);
               decoder = Charset.defaultCharset().newDecoder();
               decoder.onMalformedInput(CodingErrorAction.REPLACE);
               decoder.onUnmappableCharacter(CodingErrorAction.REPLACE);
          }

          int end = offset + count;
          while (offset < end) {
               // Copies at most the free space of the 80-byte buffer per round, so any count is
               // handled in chunks.
               int numBytes = Math.min(byteBuffer.remaining(), end - offset);
               byteBuffer.put(buffer, offset, numBytes);
               offset += numBytes;
               ((Buffer) byteBuffer).flip();
               CoderResult result;
               // endOfInput is false, so an incomplete sequence at the chunk end stays in
               // byteBuffer. The loop repeats while the 80-char output buffer fills up.
               do {
                    result = decoder.decode(byteBuffer, charBuffer, false);
                    ((Buffer) charBuffer).flip();
                    this.buffer.append(charBuffer);
                    ((Buffer) charBuffer).clear();
               } while (result.isOverflow());
               // Moves the undecoded trailing bytes to the front for the next chunk or call.
               byteBuffer.compact();
          }
          flushLines(false);
     }

     public synchronized PrintStream append(char c) {
          print(c);
          return this;
     }

     public synchronized PrintStream append(CharSequence csq) {
          buffer.append(csq);
          flushLines(false);
          return this;
     }

     public synchronized PrintStream append(CharSequence csq, int start, int end) {
          buffer.append(csq, start, end);
          flushLines(false);
          return this;
     }

     /**
      * Also sends a partial line. On an empty buffer this sends one empty line.
      */
     public synchronized void flush() {
          flushLines(true);
     }

     @Override
     public synchronized PrintStream format(Locale l, String format, Object... args) {
          if (format == null) {
               throw new NullPointerException("format");
          }
          formatter.format(l, format, args);
          flushLines(false);
          return this;
     }

     @Override
     public synchronized void print(char c) {
          buffer.append(c);
          if (c == '\n') {
               flushLines(false);
          }
     }

     @Override
     public synchronized void print(double d) {
          buffer.append(d);
     }

     @Override
     public synchronized void print(float f) {
          buffer.append(f);
     }

     @Override
     public synchronized void print(int i) {
          buffer.append(i);
     }

     @Override
     public synchronized void print(long l) {
          buffer.append(l);
     }

     @Override
     public synchronized void print(Object o) {
          buffer.append(o);
          flushLines(false);
     }

     @Override
     public synchronized void print(String string) {
          buffer.append(string);
          flushLines(false);
     }

     @Override
     public synchronized void print(boolean b) {
          buffer.append(b);
     }

     @Override
     public synchronized void print(char[] charArray) {
          buffer.append(charArray);
          flushLines(false);
     }

     public PrintStream printf(String format, Object... args) {
          return format(format, args);
     }

     public PrintStream printf(Locale l, String format, Object... args) {
          return format(l, format, args);
     }

     @Override
     public synchronized void println() {
          flushLines(true);
     }

     @Override
     public synchronized void println(char c) {
          buffer.append(c);
          flushLines(true);
     }

     @Override
     public synchronized void println(double d) {
          buffer.append(d);
          flushLines(true);
     }

     @Override
     public synchronized void println(float f) {
          buffer.append(f);
          flushLines(true);
     }

     @Override
     public synchronized void println(int i) {
          buffer.append(i);
          flushLines(true);
     }

     @Override
     public synchronized void println(long l) {
          buffer.append(l);
          flushLines(true);
     }

     @Override
     public synchronized void println(Object o) {
          buffer.append(o);
          flushLines(true);
     }

     @Override
     public synchronized void println(String string) {
          // With nothing pending, lines are cut straight from string without copying into buffer.
          // A trailing '\n' adds no extra empty line. A null string takes the other branch and
          // appends "null".
          if (buffer.length() == 0 && string != null) {
               int start = 0;
               int end = string.length();
               int next;
               while (start < end && (next = string.indexOf('\n', start)) != -1) {
                    writeLine(string.substring(start, next));
                    start = next + 1;
               }
               if (start < end) {
                    writeLine(string.substring(start));
               }
          } else {
               buffer.append(string);
               flushLines(true);
          }
     }

     @Override
     public synchronized void println(boolean b) {
          buffer.append(b);
          flushLines(true);
     }

     @Override
     public synchronized void println(char[] charArray) {
          buffer.append(charArray);
          flushLines(true);
     }

     /**
      * Sends every complete line without its '\n'. With flushCompleteLines true it also sends the
      * rest and empties buffer. Example: "a\nb" with false sends "a" and keeps "b"; with true it
      * sends "a" then "b".
      */
     private void flushLines(boolean flushCompleteLines) {
          int lineStart = 0;
          int length = buffer.length();
          while (lineStart < length) {
               int lineEnd = buffer.indexOf("\n", lineStart);
               if (lineEnd == -1) {
                    break;
               }
               String line = buffer.substring(lineStart, lineEnd);
               writeLine(line);
               lineStart = lineEnd + 1;
          }
          if (flushCompleteLines) {
               // A buffer ending in '\n' leaves lineStart equal to length, so no trailing empty
               // line is sent. An empty buffer sends "", which is how println() emits a blank
               // line.
               if (lineStart < length || length == 0) {
                    writeLine(buffer.substring(lineStart));
               }
               buffer.setLength(0);
          } else {
               buffer.delete(0, lineStart);
          }
     }

     /**
      * Receives each line without its '\n'. It is only reached from synchronized methods, so it
      * runs while holding this stream's lock.
      */
     protected abstract void writeLine(String line);
}
