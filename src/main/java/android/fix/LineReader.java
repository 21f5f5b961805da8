package android.fix;

import java.io.BufferedReader;
import java.io.IOException;

public class LineReader {
    /**
     * Returns null once the stream ends.
     */
    public static String readLine(BufferedReader reader) throws IOException { return reader.readLine(); }
}
