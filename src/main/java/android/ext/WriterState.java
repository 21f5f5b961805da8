package android.ext;

import java.io.Writer;

import luaj.u5ef;

final class WriterState {
	
    final Writer writer;
    final u5ef globals;

    WriterState(Writer out, u5ef globals) {
        this.writer = out;
        this.globals = globals;
    }
}
