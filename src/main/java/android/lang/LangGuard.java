package android.lang;

import java.util.concurrent.locks.Lock;

public class LangGuard {
    public static int probe() { return -1; }
    /**
     * Throws on a ReentrantLock the caller does not hold.
     */
    public static void unlock(Lock lock) { lock.unlock(); }
}
