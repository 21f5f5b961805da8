package luaj.codec;

import luaj.Prototype;

/** The state of a function being compiled. */
public class FunctionState {
	FunctionState parent;
	Prototype prototype;
}
