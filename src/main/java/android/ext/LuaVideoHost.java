package android.ext;

/** gg.luaVideo(path): shows a dialog playing the video; the script goes on at once. */
final class LuaVideoHost extends TemplateFunction {
	@Override
	String getFunctionName() {
		return "luaVideo";
	}

	@Override
	protected int getArgCount() {
		return 1;
	}

	/** The path is checked here, so a bad one is the script's error. */
	@Override
	public luaj.Varargs callAndWait(luaj.Varargs args) {
		args.checkjstring(1);
		// Posted, not waited on, so the call returns before the dialog shows.
		UiThread.post(new VideoDialogTask(this, args));
		return NONE;
	}
}
