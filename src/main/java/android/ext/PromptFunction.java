package android.ext;

import luaj.Varargs;
import luaj.LuaTable;

/** gg.prompt(labels, defaults, types): shows a form and returns its values keyed as the labels, or nil when cancelled. */
final class PromptFunction extends TemplateFunction {
	@Override
	String getFunctionName() {
		return "prompt";
	}

	@Override
	protected int getArgCount() {
		return 3;
	}

	@Override
	public Varargs callAndWait(Varargs args) {
		FormDialogHandler handler = new FormDialogHandler();
		// Built and shown on the UI thread; this thread then blocks until an answer comes.
		UiThread.post(new ConfigDialogTask(handler, args.checktable(1), args.opttable(2, (LuaTable) null), args.opttable(3, (LuaTable) null), handler.controls));
		// The cancel button's interrupt ends this wait as a Lua error.
		return handler.waitForAnswer();
	}
}
