/*
 * Makes os.remove and os.rename do nothing, without any error to the script, when the Script
 * denies write access to a path involved.
 */
package android.ext;

import java.io.IOException;

import luaj.lib.OsLib;

final class ScriptOsLib extends OsLib {

    final Script script;

    ScriptOsLib(Script script) {
        this.script = script;
    }

    @Override
    protected void remove(String filename) throws IOException {
        boolean skip = script.isAccessDenied(filename, false);
        if (!skip) {
            super.remove(filename);
        }
    }

    @Override
    protected void rename(String oldname, String newname)
            throws IOException {
        // A rename is skipped when either the source or the destination is denied.
        boolean skip = script.isAccessDenied(oldname, false)
                || script.isAccessDenied(newname, false);
        if (!skip) {
            super.rename(oldname, newname);
        }
    }
}
