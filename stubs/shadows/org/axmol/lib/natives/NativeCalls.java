// Stand-in for the Axmol engine's native half (the engine's C++ code is not here): every call the
// Java layer makes to a native method reaches one of the shadows beside this class, which records
// it here and prints it as one line, "native Class.method(arg, arg, ...)".
package org.axmol.lib.natives;

import java.util.ArrayList;
import java.util.List;

public final class NativeCalls {
    /** One native call: the class and method called, and the arguments passed. */
    public static final class Call {
        public final String method;
        public final Object[] args;
        public final String line;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = args;
            StringBuilder text = new StringBuilder("native ").append(method).append('(');
            for (int i = 0; i < args.length; i++) {
                if (i > 0) text.append(", ");
                text.append(args[i] instanceof byte[] ? "byte[" + ((byte[]) args[i]).length + "]" : String.valueOf(args[i]));
            }
            line = text.append(')').toString();
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    static synchronized void record(String method, Object... args) {
        Call call = new Call(method, args);
        calls.add(call);
        System.out.println(call.line);
    }

    /** The calls made so far, oldest first. */
    public static synchronized List<Call> all() {
        return new ArrayList<>(calls);
    }

    /** The lines of the calls to one method ("Class.method"), oldest first. */
    public static synchronized List<String> lines(String method) {
        List<String> found = new ArrayList<>();
        for (Call call : calls) {
            if (call.method.equals(method)) found.add(call.line);
        }
        return found;
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
