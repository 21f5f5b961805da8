package luaj.lib.jse;

import java.util.HashMap;
import java.util.Map;

import luaj.LuaValue;

/** Converts Java objects to Lua values through the converters. */
public final class CoerceJavaToLua {
	/**
	 * Keyed by exact runtime class; primitives arrive boxed through the Object parameter, so
	 * Integer also covers int.
	 */
	private static final Map<Class<?>, ValueConverter> CONVERTERS = new HashMap<>();
	private static final ValueConverter ARRAYS = new UserdataConverter(), OBJECTS = new JavaToLuaCoercer();

	static {
		// Byte, Short and Integer share one converter, and Long, Float and Double another, so a
		// long reaches Lua the way a double does.
		ValueConverter integers = new IntegerConverter(), numbers = new DoubleConverter();
		CONVERTERS.put(Boolean.class, new BooleanConverter());
		CONVERTERS.put(Byte.class, integers);
		CONVERTERS.put(Short.class, integers);
		CONVERTERS.put(Integer.class, integers);
		CONVERTERS.put(Character.class, new CharacterConverter());
		CONVERTERS.put(Long.class, numbers);
		CONVERTERS.put(Float.class, numbers);
		CONVERTERS.put(Double.class, numbers);
		CONVERTERS.put(byte[].class, new ByteArrayConverter());
		CONVERTERS.put(Class.class, new ClassConverter());
	}

	/** o as a Lua value: nil for null, a Lua value as it is, a string for a String, else by its class's converter. */
	public static LuaValue coerce(Object o) {
		if (o == null) return LuaValue.NIL;
		if (o instanceof LuaValue) return (LuaValue) o;
		if (o instanceof String) return LuaValue.valueOf((String) o);
		ValueConverter converter = CONVERTERS.get(o.getClass());
		// The map is tried before the array test, so byte[] takes its own converter while every
		// other array becomes userdata.
		return (converter != null ? converter : o.getClass().isArray() ? ARRAYS : OBJECTS).toLuaValue(o);
	}
}
