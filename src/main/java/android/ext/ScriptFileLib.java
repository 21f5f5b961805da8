/*
 * Puts every file the script's io library opens through the Script's access check before the
 * normal IoLib open. A denied path is swapped for a scratch file, so the open still succeeds on
 * that file instead of the requested one. Any failure, checked or not, is rethrown unchanged.
 */
package android.ext;

import android.codec2.HexXorDecoderLoop;

import luaj.lib.IoLib;
import luaj.lib.KeyHash;

final class ScriptFileLib extends IoLib {
	private static final short[] table = {2267 ,2259 ,2254 ,2250 ,2247 ,2192 ,2250 ,2246 ,2250 };
	
    final Script script;

    ScriptFileLib(Script script) {
        this.script = script;
    }

    @Override
    protected IoLib.File openFile(String path, char access) {
        try {
            IoLib.File f;
            // access == 'r' marks a read-only open; every other mode is checked as a write.
            if (script.isAccessDenied(path, access == 'r')) {
                // the script gets a freshly created file that is deleted right after opening
                java.io.File temp = new java.io.File(Tools.getScratchDir(), HexXorDecoderLoop.decode(table, 0x1ab6e4 ^ KeyHash.of("\u06e3\u06e6\u06e7"), 0x1ab26f ^ KeyHash.of("\u06e2\u06e0\u06e4"), 0x1aa39d ^ KeyHash.of("\u06e0\u06e2\u06e5")));
                temp.createNewFile();
                path = temp.getAbsolutePath();
                f = super.openFile(path, access);
                temp.delete();
            } else
                f = super.openFile(path, access);
            return f;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
