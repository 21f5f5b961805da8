package luaj;

/** A table entry under another name. */
abstract class ValueHolder extends LuaNumberValue {
}
