package android.ext;

import android.content.pm.PackageManager;

import luaj.LuaValue;

/** gg.require(version, build), which a recorded script starts with: an error when the script needs a newer build of the app. */
final class RequireFunction extends TemplateFunction {
	@Override
	String getFunctionName() {
		return "require";
	}

	@Override
	protected int getArgCount() {
		return 2;
	}

	@Override
	public luaj.Varargs callAndWait(luaj.Varargs args) {
		// A missing build is 0, which never exceeds the app's code, so it passes.
		long build = args.optlong(2, 0L);
		try {
			// The int versionCode widens to long for the compare.
			if (build > Tools.getPackageInfo(Tools.getPackageName(), 0).versionCode)
				throw new luaj.LuaError("the script needs version " + args.optjstring(1, "?") + " (" + build + ") or newer");
		} catch (PackageManager.NameNotFoundException e) {
			throw new luaj.LuaError(e);
		}
		return LuaValue.NONE;
	}
}
