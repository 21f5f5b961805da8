package luaj.lib.jse;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import luaj.LuaRuntimeError;
import luaj.LuaUserData;
import luaj.LuaValue;
import luaj.Varargs;
import luaj.lib.VarArgFunction;

/**
 * A Java object as a Lua value, whose public fields and methods a script reaches by name; an array
 * is indexed from 1, as ArrayCoercer fills one from a table, and # gives its length.
 */
public class UserdataValue extends LuaUserData {
	public UserdataValue(Object instance) {
		super(instance);
	}

	/** The public fields and methods named name: those of the object's class, or a class's static ones. */
	private List<Member> members(String name) {
		// A LuaClassValue holds the class itself, so members come from that class and only static
		// ones count.
		boolean statics = this instanceof LuaClassValue;
		Class<?> c = statics ? (Class<?>) instance : instance.getClass();
		// Fields come before methods, so when a field and methods share a name, get and set see
		// the field.
		return Stream.concat(Arrays.stream(c.getFields()), Arrays.stream(c.getMethods()))
				.filter(m -> m.getName().equals(name) && (!statics || Modifier.isStatic(m.getModifiers())))
				.collect(Collectors.toList());
	}

	@Override
	public LuaValue get(LuaValue key) {
		try {
			// Lua index 1 is Java index 0; index 0 or one past the length throws from Array.get.
			if (instance.getClass().isArray()) return CoerceJavaToLua.coerce(Array.get(instance, key.checkint() - 1));
			List<Member> found = members(key.checkjstring());
			if (found.isEmpty()) return NIL;
			if (found.get(0) instanceof Field) return CoerceJavaToLua.coerce(((Field) found.get(0)).get(instance));
			// All overloads of the name go into one JavaMethod, which picks among them on each
			// call.
			return new JavaMethod(this, found.stream().map(m -> (Executable) m).collect(Collectors.toList()));
		} catch (IllegalAccessException e) {
			throw new LuaRuntimeError(e);
		}
	}

	@Override
	public void set(LuaValue key, LuaValue value) {
		try {
			if (instance.getClass().isArray()) {
				// The value is coerced to the array's component type before it is stored.
				Array.set(instance, key.checkint() - 1, CoerceLuaToJava.coerce(value, instance.getClass().getComponentType()));
				return;
			}
			List<Member> found = members(key.checkjstring());
			// Only fields can be set; a method name or an unknown name is an error.
			if (found.isEmpty() || !(found.get(0) instanceof Field)) throw new LuaRuntimeError("no field " + key.tojstring());
			Field f = (Field) found.get(0);
			f.set(instance, CoerceLuaToJava.coerce(value, f.getType()));
		} catch (IllegalAccessException e) {
			throw new LuaRuntimeError(e);
		}
	}

	@Override
	public LuaValue len() {
		// Non-arrays keep LuaUserData's own length behaviour.
		if (!instance.getClass().isArray()) return super.len();
		return LuaValue.valueOf(Array.getLength(instance));
	}

	/**
	 * Calls on target the method or constructor whose parameters take the arguments best: among those
	 * with as many parameters as there are arguments, the lowest total of CoerceLuaToJava's scores.
	 */
	static LuaValue invoke(Object target, List<? extends Executable> candidates, Varargs args) {
		int n = args.narg(), least = Integer.MAX_VALUE;
		Executable best = null;
		for (Executable e : candidates) {
			Class<?>[] types = e.getParameterTypes();
			// Only an exact parameter count qualifies; there is no variable-arity matching.
			if (types.length != n) continue;
			int score = 0;
			for (int i = 0; i < n; i++) score += CoerceLuaToJava.lookupCoercer(types[i]).score(args.arg(i + 1));
			// Strict less-than keeps the first candidate in list order when scores tie.
			if (score < least) {
				least = score;
				best = e;
			}
		}
		if (best == null) throw new LuaRuntimeError("no method or constructor of " + n + " arguments");
		if (best instanceof Method) best = publicMethod(target.getClass(), (Method) best);
		Object[] values = new Object[n];
		// Arguments are coerced with the chosen executable's own parameter types, after the
		// choice.
		for (int i = 0; i < n; i++) values[i] = CoerceLuaToJava.coerce(args.arg(i + 1), best.getParameterTypes()[i]);
		try {
			return CoerceJavaToLua.coerce(best instanceof Method ? ((Method) best).invoke(target, values) : ((Constructor<?>) best).newInstance(values));
		} catch (InvocationTargetException e) {
			// Unwraps the exception the called code threw, so scripts see that cause instead of
			// the reflection wrapper.
			throw new LuaRuntimeError(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new LuaRuntimeError(e);
		}
	}

	/**
	 * m as a public class or interface that c is or extends declares it, so that it can be called
	 * on an object of a class that isn't public; m itself when it is public or none declares it.
	 */
	private static Method publicMethod(Class<?> c, Method m) {
		// Recursion ends at null, above the top of the hierarchy.
		if (c == null || Modifier.isPublic(m.getDeclaringClass().getModifiers())) return m;
		try {
			if (Modifier.isPublic(c.getModifiers())) return c.getMethod(m.getName(), m.getParameterTypes());
		} catch (NoSuchMethodException e) {
			// not a member here: look further up
		}
		for (Class<?> i : c.getInterfaces()) {
			Method found = publicMethod(i, m);
			// A different Method object means a public declaration was found.
			if (found != m) return found;
		}
		return publicMethod(c.getSuperclass(), m);
	}

	/** The methods of one name of a value, called with ':' (the value first) or '.'. */
	static final class JavaMethod extends VarArgFunction {
		private final UserdataValue owner;
		private final List<Executable> methods;

		JavaMethod(UserdataValue owner, List<Executable> methods) {
			this.owner = owner;
			this.methods = methods;
		}

		@Override
		public Varargs invoke(Varargs args) {
			// Drops the first argument when it is the owner itself, so obj:m(x) and obj.m(x) both
			// call m with x.
			return UserdataValue.invoke(owner.instance, methods, owner.raweq(args.arg(1)) ? args.sub(2) : args);
		}
	}
}
