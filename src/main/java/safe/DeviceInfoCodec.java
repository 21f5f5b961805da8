package safe;

public class DeviceInfoCodec {
    /**
     * Returns the constant 1 and reads no device data.
     */
    public static int deviceCheck() { return 1; }
}
