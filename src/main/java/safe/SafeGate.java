package safe;

public class SafeGate {
    /**
     * state returns 1 and gateState returns -1, both constants.
     */
    public static int state() { return 1; }
    public static int gateState() { return -1; }
}
