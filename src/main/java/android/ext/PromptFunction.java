package android.ext;

import luaj.ap;
import luaj.___2;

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
	public ap callAndWait(ap args) {
		FormDialogHandler handler = new FormDialogHandler();
		UiThread.post(new ConfigDialogTask(handler, args.t(1), args.a(2, (___2) null), args.a(3, (___2) null), handler.controls));
		return handler.waitForAnswer();
	}
}
