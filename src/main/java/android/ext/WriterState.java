/*
 * Pairs an output Writer with an ElapsedMillis value, holding both in final fields.
 */
package android.ext;

import java.io.Writer;

import luaj.ElapsedMillis;

final class WriterState {
	
    final Writer writer;
    final ElapsedMillis globals;

    WriterState(Writer out, ElapsedMillis globals) {
        this.writer = out;
        this.globals = globals;
    }
}
