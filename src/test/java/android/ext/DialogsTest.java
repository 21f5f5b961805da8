package android.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;

import luaj.LuaValue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Builds the File directly instead of using newFile, so a second run in the same test
	 * overwrites t.lua.
	 */
	private List<String> run(String lua, Consumer<AlertDialog> answer) throws Exception {
		File file = new File(dir.getRoot(), "t.lua");
		Files.write(file.toPath(), lua.getBytes(StandardCharsets.UTF_8));
		return ScriptRunner.run(file.getPath(), answer);
	}

	/** A form type as the code's hidden string shows it (ConfigDialogTask's decoder arguments). */
	private static String type(int a, int b, int c) {
		// The single quotes make the result a Lua string literal inside the script.
		return "'<" + a + "," + b + "," + c + ">'";
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
	}

	@Test
	public void formDialog() throws Exception {
		// One type per field, in field order. Each is the "<a,b,c>" text the decode stubs give for
		// these arguments.
		String types = String.join(", ", type(0x1ac8c9, 0x1ac58d, 0x1aa1fb), type(0xdc6d, 0xdbe6, 0xdb84),
				type(0x1aba4e, 0x1aaf06, 0x1acece), type(0x1aab70, 0x1ab2d9, 0x1abac6), type(0x1abef4, 0x1aa818, 0x1abf41));
		// Counts dialogs: the first is filled in and confirmed, the second refused, the third
		// cancelled.
		int[] count = {0};
		List<String> shown = run("local r = gg.prompt({'on', 'name', 'n', 'dir', 'x'}, {true, 'a', 5, '/p', 2.0}, {" + types + "})\n"
				+ "print(r[1], r[2], r[3], r[4], r[5], type(r[2]), type(r[3]), type(r[5]))\n"
				+ "print(gg.prompt({'a'}), gg.prompt({'b'}, {'c'}))", dialog -> {
					// The children of rows are the form's fields, in the order they were given.
					ViewGroup rows = dialog.findViewById(0x7f0b005a);
					if (count[0]++ == 0) {
						// The default 2.0 is shown in the field as "2".
						assertEquals("2", ((EditText) rows.getChildAt(4).findViewById(0x7f0b005b)).getText().toString());
						CheckBox check = rows.getChildAt(0).findViewById(0x7f0b003a);
						assertTrue(check.isChecked());
						check.setChecked(false);
						((EditText) rows.getChildAt(1).findViewById(0x7f0b005b)).setText("typed");
						((EditText) rows.getChildAt(2).findViewById(0x7f0b005b)).setText("0x10");
						click(dialog, DialogInterface.BUTTON_POSITIVE);
					} else if (count[0] == 2) click(dialog, DialogInterface.BUTTON_NEGATIVE);
					else dialog.cancel();
				});
		// Both a refused and a cancelled prompt return nil. The unchecked box gives false.
		assertEquals(Arrays.asList("dialog: ", "dialog: ", "dialog: ", "t.lua: false\ttyped\t16\t/p\t2\tstring\tnumber\tnumber", "t.lua: nil\tnil"), shown);
		// Every dialog was closed, so the service must not think one is still shown.
		assertFalse(MainService.instance.dialogShown);

		FormDialogHandler handler = new FormDialogHandler();
		TextView label = new TextView(Tools.getContext());
		SeekBar slider = new SeekBar(Tools.getContext());
		slider.setMax(10);
		// The listener adds 5 to the progress. Setting progress 2 makes the label read 7, which
		// the handler returns.
		slider.setOnSeekBarChangeListener(new ProgressLabelListener(null, label, 5));
		slider.setProgress(2);
		// The tag names the key under which the handler stores this control's value.
		label.setTag(LuaValue.valueOf("level"));
		handler.controls.add(label);
		// A null dialog is accepted here; only the button code is used.
		handler.onClick(null, DialogInterface.BUTTON_POSITIVE);
		assertEquals(LuaValue.valueOf(7), handler.waitForAnswer().get("level"));
	}

	@Test
	public void videoStopsOnItsButton() throws Exception {
		VideoView[] video = new VideoView[1];
		List<String> shown = run("gg.luaVideo('movie.mp4') print(pcall(gg.luaVideo))", dialog -> {
			// The dialog's content view is the VideoView, which is already playing when the dialog
			// appears.
			video[0] = (VideoView) shadowOf(dialog).getView();
			assertEquals(ShadowVideoView.START, shadowOf(video[0]).getCurrentVideoState());
			click(dialog, DialogInterface.BUTTON_POSITIVE);
		});
		assertEquals("movie.mp4", shadowOf(video[0]).getVideoPath());
		// The positive button stops playback; it does not just close the dialog.
		assertEquals(ShadowVideoView.STOP, shadowOf(video[0]).getCurrentVideoState());
		// The second shown line is the print, where gg.luaVideo without a path fails with "string
		// expected".
		assertTrue(shown.get(1), shown.get(1).contains("false\t") && shown.get(1).contains("string expected"));
	}

	@Test
	public void fetchConfirmation() throws Exception {
		AtomicInteger hits = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			// A length of -1 sends no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String fetch = "type(gg.httpFetch('http://127.0.0.1:" + server.getAddress().getPort() + "/'))";
		try {
			// Refusing gives no hits and string results. Only one dialog appears even though there
			// are two fetches.
			List<String> refused = run("print(" + fetch + ", " + fetch + ")", dialog -> click(dialog, DialogInterface.BUTTON_NEGATIVE));
			assertEquals(Arrays.asList(0, 2, "t.lua: string\tstring"), Arrays.asList(hits.get(), refused.size(), refused.get(1)));
			List<String> allowed = run("print(" + fetch + ", " + fetch + ")", dialog -> click(dialog, DialogInterface.BUTTON_POSITIVE));
			// hits adds up over both runs, so 2 means each allowed fetch reached the server once.
			assertEquals(Arrays.asList(2, 2, "t.lua: table\ttable"), Arrays.asList(hits.get(), allowed.size(), allowed.get(1)));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void progressOnAndOffTheUiThread() throws Exception {
		// The service must exist before a ProgressDialog is built.
		MainService service = Robolectric.buildService(MainService.class).create().get();
		ProgressDialog progress = new ProgressDialog();
		// An update before showDialog does not reach the title that is shown afterwards.
		progress.updateProgress("early", 1, 2, 0, 0, 0, "m");
		progress.showDialog(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.dialog.isShowing());
		assertEquals("", progress.titleView.getText().toString());
		assertEquals("Help", progress.dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		progress.updateProgress("title", 50, 200, 1, 3, 1024, "half");
		// The counter shows "1 of 3" and the size row shows "1024 bytes".
		assertEquals(Arrays.asList("title", 50, 200, "half", "1 of 3", View.VISIBLE, "1024 bytes"), Arrays.asList(progress.titleView.getText().toString(),
				progress.progressBar.getProgress(), progress.progressBar.getMax(), progress.messageText.getText().toString(),
				progress.counterText.getText().toString(), progress.extraRow.getVisibility(), progress.sizeText.getText().toString()));
		// An update from another thread is posted to the main looper. It shows only after idle(),
		// so the message stays "half" until then.
		Thread other = new Thread(() -> progress.updateProgress(null, -1, 0, 0, 1, 0, "busy"));
		other.start();
		other.join();
		assertEquals("half", progress.messageText.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		// A null title keeps the old one. Progress -1 makes the bar indeterminate, and the extra
		// row is hidden.
		assertEquals(Arrays.asList("title", "busy", true, View.GONE), Arrays.asList(progress.titleView.getText().toString(),
				progress.messageText.getText().toString(), progress.progressBar.isIndeterminate(), progress.extraRow.getVisibility()));

		service.messages.add("first line");
		// This view opens a dialog that shows the service's messages.
		progress.view.findViewById(0x7f56071d).performClick();
		assertEquals("first line", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		progress.updateProgress(null, 0, 1000, -1, 0, 0, "");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
		progress.updateProgress(null, 200, 1000, -1, 0, 0, "");
		// 200 of 1000 done after 4 s gives 50 per second; the 800 left take 16 s, shown as "0:16".
		assertEquals("Time left: 0:16", progress.speedText.getText().toString());
		progress.dismiss(true);
		assertFalse(progress.isShowing());
	}

	@Test
	public void progressShownAgainAfterDismiss() {
		Robolectric.buildService(MainService.class).create();
		ProgressDialog progress = new ProgressDialog();
		progress.showDialog(true);
		shadowOf(Looper.getMainLooper()).idle();
		progress.dismiss(true);
		progress.showDialog(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.dialog.isShowing());
	}

	@Test
	public void clickActions() throws Exception {
		MainService service = Robolectric.buildService(MainService.class).create().get();
		AlertDialog open = DialogHelper.show(DialogHelper.newBuilder().setMessage("open"));
		// The newline is removed from the link, and the dialog that was open is dismissed.
		HelpClickListener.openLink("http://host/\npage");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Arrays.asList(Intent.ACTION_VIEW, "http://host/page", false), Arrays.asList(started.getAction(), started.getDataString(), open.isShowing()));
		new HelpClickListener().onClick(null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		// Asks for confirmation first. Confirming leaves messages as a single empty string.
		new ResourceClickHandler().onClick(null);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Messages", shadowOf(confirm).getMessage().toString());
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(""), service.messages);

		LinearLayout parent = new LinearLayout(service);
		View[] views = new View[3];
		// Three child views whose visibility VisibilityUpdater switches by id.
		int[] ids = {0x7f560757, 0x7f560754, 0x7f560753};
		for (int i = 0; i < 3; i++) {
			parent.addView(views[i] = new View(service));
			views[i].setId(ids[i]);
		}
		ViewRef ref = new ViewRef();
		// The local parent keeps the weakly referenced layout alive during the test.
		ref.viewRef = new WeakReference<>(parent);
		// Mode 1 shows only the second view and leaves all three children in place.
		new VisibilityUpdater(ref, 1).run();
		assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE, 3), Arrays.asList(views[0].getVisibility(), views[1].getVisibility(),
				views[2].getVisibility(), parent.getChildCount()));
		new VisibilityUpdater(ref, 2).run();
		// Mode 2 shows the third view and leaves only one child in the parent.
		assertEquals(Arrays.asList(View.VISIBLE, 1), Arrays.asList(views[2].getVisibility(), parent.getChildCount()));
	}
}
