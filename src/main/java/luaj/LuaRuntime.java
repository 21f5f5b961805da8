package luaj;

public class LuaRuntime {
}
