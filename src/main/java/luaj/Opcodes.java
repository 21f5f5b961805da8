package luaj;

public class Opcodes {
    public static boolean isK(int i) { return m.h(i); }
}
