package luaj;

/** A running count of milliseconds. */
public class ElapsedMillis {
	public int millis;
}
