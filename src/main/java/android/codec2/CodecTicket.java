package android.codec2;

public class CodecTicket {
    /**
     * Returns its own method name as a fixed token.
     */
    public static String ticketToken() { return "ticketToken"; }
}
