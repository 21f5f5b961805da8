package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Output lines carry the prefix "t.lua: ", which the assertions match. newFile throws if t.lua
	 * already exists, so each test may call this only once.
	 */
	private List<String> run(String lua) throws Exception {
		File file = dir.newFile("t.lua");
		Files.write(file.toPath(), lua.getBytes(StandardCharsets.UTF_8));
		return ScriptRunner.run(file.getPath());
	}

	@Test
	public void apiFunctions() throws Exception {
		String[] header = new String[1];
		// Port 0 lets the system pick a free port; the script reads it back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Records the X-Test header so the test can check that the Lua header table reached
			// the server.
			header[0] = exchange.getRequestHeaders().getFirst("X-Test");
			// A length of 4 matches the four bytes of "pong" written next.
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("pong".getBytes());
			exchange.close();
		});
		server.start();
		// Only song.mp3 gets media info, so mediaPlayback is true for it and false for none.mp3.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Keeps each player's shadow so the test can check that the first one ended up in
		// State.END.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		List<String> shown;
		try {
			shown = run("gg.toast('hi')\n"
					+ "print(gg.sleep(1), gg.call(), gg.flag(), gg.rateLimited())\n"
					+ "gg.mainServiceToggle() gg.clearScriptField() gg.openUrl('page')\n"
					+ "print(gg.mediaPlayback('song.mp3'), gg.mediaPlayback('none.mp3'))\n"
					+ "print(gg.scriptCall({{address = '0x10', flags = 0x83}, {address = 1, flags = 0}}))\n"
					+ "local n = 0 for k, v in pairs(gg.httpFetch('http://127.0.0.1:" + server.getAddress().getPort()
					+ "/', {['X-Test'] = 'yes'})) do if v == 'pong' or v == 200 then n = n + 1 end end\n"
					+ "print(n, gg.setAlarm('0x10'), gg.setRequest(1, nil, 3.5), gg.transfer(4, 0, 255)) gg.setRequest(1, 2, 3.5)");
		} finally {
			// Stopped in finally so the server closes even when the script throws.
			server.stop(0);
		}
		MainService service = MainService.instance;
		// The toast text holds the "<a,b,c>" form that the decode stubs return, then the script's
		// "hi".
		assertTrue(shown.get(0).matches("toast: Script:<.*>hi"));
		assertTrue(shown.contains("t.lua: nil\t1\t2\ttrue"));
		assertTrue(shown.contains("t.lua: true\tfalse"));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(shown.contains("t.lua: true"));
		// n is 2 because the fetch result holds both the body 'pong' and the status 200.
		assertTrue(shown.contains("t.lua: 2\tnil\tnil\ttrue"));
		assertEquals("yes", header[0]);
		assertTrue(InternetAccess.used);
		assertTrue(service.shown);
		int pid = service.serviceState.pid;
		String target = service.serviceState.packageName;
		// The whole list is compared, so every daemon call must arrive in exactly this order.
		assertEquals(Arrays.asList("query[" + target + ", false]", "query[" + target + ", true]", "request[" + target + "]",
				"set[" + pid + ", 16]", "request[" + pid + ", 6, 1, 0, 3.5, 0.0]", "transfer[" + pid + ", 4, 0, 255, 0]",
				"request[" + pid + ", 4, 1, 2, 3.5, 0.0]"),
				service.controller.daemon.received);
		Item item = service.itemList.items.get(0);
		// Two entries are passed but only one item is kept; its address '0x10' is stored as 16.
		assertEquals(Arrays.asList(1, 16L, 3), Arrays.asList(service.itemList.items.size(), item.address, item.flags));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(opened.getDataString().endsWith("page"));
	}

	@Test
	public void errors() throws Exception {
		List<String> shown = run("print(pcall(gg.openUrl))\n"
				+ "print(pcall(gg.setAlarm))\n"
				+ "print(pcall(gg.scriptCall, {{address = 'zz'}}))\n"
				+ "gg.require('1.0', 1) print(pcall(gg.require, '999.0', 99999))\n"
				+ "gg.sleep(-5)");
		String[] expected = {"false\t.*value expected.*", "false\t.*string expected.*",
				"false\t1: java.lang.NumberFormatException: For input string: \"zz\"",
				"false\t.*needs version 999.0 \\(99999\\) or newer", ".*t.lua:5: <.*>-5"};
		// The size check shows that gg.require('1.0', 1) printed nothing.
		assertEquals(expected.length, shown.size());
		for (int i = 0; i < expected.length; i++) assertTrue(shown.get(i), shown.get(i).matches("t.lua: " + expected[i]));
	}

	@Test
	public void sandbox() throws Exception {
		// kept sits in the app's files directory; free is the temporary folder, outside it.
		File data = RuntimeEnvironment.getApplication().getFilesDir(), kept = new File(data, "kept"), free = dir.getRoot();
		Files.write(kept.toPath(), "k".getBytes());
		List<String> shown = run(String.format("io.open('%1$s/new', 'w'):write('x'):close() print('[' .. io.open('%2$s'):read('a') .. ']')\n"
				+ "os.remove('%2$s') os.rename('%2$s', '%3$s/moved')\n"
				+ "io.open('%3$s/a', 'w'):write('x'):close() os.rename('%3$s/a', '%3$s/b')", data, kept, free));
		// Reading kept gives '', so the file's "k" never reaches the script.
		assertEquals(Arrays.asList("t.lua: []"), shown);
		// Files in the app directory cannot be created, removed or renamed away, while a rename
		// inside free works.
		assertEquals(Arrays.asList(false, true, false, true), Arrays.asList(new File(data, "new").exists(), kept.exists(),
				new File(free, "moved").exists(), new File(free, "b").exists()));
	}
}
