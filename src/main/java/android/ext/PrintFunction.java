/*
 * Wraps a Lua function so that each call can first be logged to the current writer and then
 * forwarded to the delegate with the same arguments. The logged line holds the text, a decoded
 * opener, the arguments with decoded separators between them (capped by limit), and a decoded
 * closer. The time spent writing is added to the writer state's millis counter. The delegate is
 * called on every path, and its result is returned unchanged.
 */
package android.ext;

import android.assets.CipherHelper;

import java.io.Writer;

import luaj.LuaValue;
import luaj.codec.ArgText;
import luaj.lib.VarArgFunction;
import luaj.lib.KeyHash;
import luaj.ElapsedMillis;
import luaj.PrintText;

import safe.StringDecoder;

final class PrintFunction extends VarArgFunction {
    private static final short[] CODES = {2089, 514, 545, 2592, 2604, 684, 651, 643, 646, 655, 654, 714, 669, 664, 643, 670, 655, 714, 646, 645, 653, 714, 652, 645, 664, 714};
    final Script script;
    final LuaValue delegate;
    final String text;
    /**
     * Sets the most arguments written per call, and a negative value means no cap; for example,
     * limit 2 with five arguments writes only arguments 1 and 2.
     */
    final int limit;

    PrintFunction(Script script, String text, LuaValue delegate, int limit) {
        this.script = script;
        this.delegate = delegate;
        this.text = text;
        this.limit = limit;
    }

    @Override
    public luaj.Varargs invoke(luaj.Varargs luaEntry) {
        ElapsedMillis stats;
        WriterState writerState = Script.writerState;
        // The static state is read once into a local, so the timing at the end goes to the same
        // state object even if Script.writerState changes meanwhile.
        Writer writer = writerState == null?null:writerState.writer;
        if(writer == null) {
            // With no writer, the call passes straight through with no logging and no timing.
            return this.delegate.invoke(luaEntry);
        }
        long writeTime = System.nanoTime();

        try {
            writer.write(this.text);
            writer.write(PrintText.decode(CODES,
                    0x1aba9e ^ KeyHash.of("\u06e4\u06e6\u06e0"),
                    0x1aba41 ^ KeyHash.of("\u06e4\u06e3\u06df"),
                    0x1aaf61 ^ KeyHash.of("\u06df\u06e2\u06e3")));
            int count = luaEntry.narg();
            if(this.limit >= 0 && count > this.limit) {
                count = this.limit;
            }

            // Lua arguments are 1-based, and the separator is written before every argument except
            // the first.
            for(int i = 1; i <= count; ++i) {
                if(i != 1) {
                    writer.write(StringDecoder.decode(CODES,
                            0x1aba83 ^ KeyHash.of("\u06e4\u06e5\u06e1"),
                            0x1ac600 ^ KeyHash.of("\u06e7\u06e7\u06e2"),
                            0x1acc0d ^ KeyHash.of("\u06e7\u06e7\u06e1")));
                }

                TemplateFunction.writeValue(null, writer, i, luaEntry.arg(i));
            }

            writer.write(ArgText.decode(CODES,
                    0x1aba69 ^ KeyHash.of("\u06e4\u06e4\u06e8"),
                    0x1abae1 ^ KeyHash.of("\u06e4\u06e8\u06e7"),
                    0x1ab115 ^ KeyHash.of("\u06e2\u06e7\u06e3")));
        } catch (Throwable e) {
            // Any failure while writing is logged with the text and then swallowed, so the
            // delegate still runs and the time is still counted.
            ErrorLog.log(new StringBuilder(CipherHelper.decode(CODES,
                    0x1abe83 ^ KeyHash.of("\u06e5\u06e7\u06e8"),
                    0x1aba8a ^ KeyHash.of("\u06e4\u06e6\u06e1"),
                    0x1aa9ae ^ KeyHash.of("\u06e0\u06e3\u06e7"))).append(this.text).toString(), e);
        }
        stats = writerState.globals;
        // Nanoseconds are cut to whole milliseconds before adding, so a 2.7 ms write adds 2. Only
        // the writing is timed, not the delegate call.
        stats.millis = (int)((long)stats.millis + (System.nanoTime() - writeTime) / 1000000L);

        return this.delegate.invoke(luaEntry);
    }

    @Override
    public String tojstring() {
        // Printing this wrapper in Lua shows the same string as the wrapped function.
        return this.delegate.tojstring();
    }
}
