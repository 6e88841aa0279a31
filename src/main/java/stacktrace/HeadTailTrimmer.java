package stacktrace;

/**
 * Removes stack trace entries from the middle of a stack trace, keeping the head and tail.
 */
public class HeadTailTrimmer implements StackTraceTrimmer {
    private final int maxSize;

    public HeadTailTrimmer(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= maxSize) {
            return stackTrace;
        }
        // An odd maxSize gives the extra entry to the head. For example, maxSize 5 keeps the first
        // 3 and the last 2 entries.
        int tailSize = maxSize / 2;
        int headSize = maxSize - tailSize;
        StackTraceElement[] copy = new StackTraceElement[maxSize];
        System.arraycopy(stackTrace, 0, copy, 0, headSize);
        System.arraycopy(stackTrace, stackTrace.length - tailSize, copy, headSize, tailSize);
        return copy;
    }
}
