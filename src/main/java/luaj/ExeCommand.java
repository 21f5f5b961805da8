package luaj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Runs a shell command and collects its output, drained line by line by ExeCommand$3. */
public class ExeCommand {
	final ReadWriteLock lock = new ReentrantReadWriteLock();
	private final StringBuffer output = new StringBuffer();
	private final String[] command;
	private BufferedReader reader;

	public ExeCommand(String... command) {
		this.command = command;
	}

	static BufferedReader getReader(ExeCommand c) {
		return c.reader;
	}

	static StringBuffer getOutput(ExeCommand c) {
		return c.output;
	}

	/** Runs the command to its end; its output and error streams are collected together. */
	public String run() throws IOException, InterruptedException {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		Thread drain = new Thread(new ExeCommand$3(this));
		drain.start();
		process.waitFor();
		drain.join();
		lock.readLock().lock();
		try {
			return output.toString();
		} finally {
			lock.readLock().unlock();
		}
	}
}
