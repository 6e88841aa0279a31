/*
 * Holds a throwable and its cause chain as plain fields, with each stack trace passed through a
 * trimmer. The factory pushes the chain onto a stack and pops from the deepest cause outward. Each
 * node is therefore built with its cause already created. It returns the node for the given
 * throwable, or null when that throwable is null.
 */
package stacktrace;

import java.util.Stack;

public class TrimmedThrowableData {
    public final String localizedMessage;
    public final String className;
    /**
     * The trimmer's result, which may be the throwable's own array when nothing was cut.
     */
    public final StackTraceElement[] stacktrace;
    public final TrimmedThrowableData cause;


    private TrimmedThrowableData(
        String localizedMessage,
        String className,
        StackTraceElement[] stacktrace,
        TrimmedThrowableData cause) {
        this.localizedMessage = localizedMessage;
        this.className = className;
        this.stacktrace = stacktrace;
        this.cause = cause;
    }

    public static TrimmedThrowableData makeTrimmedThrowableData(Throwable throwable, StackTraceTrimmer trimmer) {
        Throwable currentThrowable = throwable;
        Stack<Throwable> stack = new Stack<Throwable>();
        while(currentThrowable != null) {
            stack.push(currentThrowable);
            currentThrowable = currentThrowable.getCause();
        }
        TrimmedThrowableData currentTrimmedThrowable = null;
        while(!stack.isEmpty()) {
            currentThrowable = stack.pop();
            // Each new node wraps the previously built node as its cause. The last node built
            // belongs to the outermost throwable.
            currentTrimmedThrowable = new TrimmedThrowableData(
                currentThrowable.getLocalizedMessage(),
                currentThrowable.getClass().getName(),
                trimmer.getTrimmedStackTrace(currentThrowable.getStackTrace()),
                currentTrimmedThrowable);
        }
        return currentTrimmedThrowable;
    }
}
