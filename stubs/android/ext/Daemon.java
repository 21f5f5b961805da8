package android.ext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device-level daemon that the controller drives and that works on another
 * process's memory; that host is not rebuilt here. It keeps each command it is sent and answers
 * with how many it holds.
 */
class Daemon {
	final List<String> received = new ArrayList<>();

	synchronized int send(String command, Object... args) {
		received.add(command + Arrays.toString(args));
		return received.size();
	}
}
