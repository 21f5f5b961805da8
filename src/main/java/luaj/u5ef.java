package luaj;

/** A running count of milliseconds. */
public class u5ef {
	public int _̒_2;
}
