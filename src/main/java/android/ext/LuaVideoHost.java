package android.ext;

/** The Lua function that shows a video dialog. */
final class LuaVideoHost extends TemplateFunction {
	@Override
	String getFunctionName() {
		return "video";
	}

	@Override
	public luaj.ap callAndWait(luaj.ap args) {
		throw new UnsupportedOperationException("dialogs issue");
	}
}
