/*
 * Cuts a stack trace down to at most maxSize frames. It tries the given trimmers in order and
 * falls back to a head-and-tail cut when they are not enough. For example, with maxSize 10 and
 * trimmers that leave 14 frames, the fallback keeps the first 5 and the last 5.
 */
package stacktrace;

public class CompositeTrimmer implements StackTraceTrimmer{
    private final int maxSize;
    private final StackTraceTrimmer[] trimmers;
    private final HeadTailTrimmer finalTrimmer;

    public CompositeTrimmer(int maxSize, StackTraceTrimmer... trimmers) {
        this.maxSize = maxSize;
        this.trimmers = trimmers;
        this.finalTrimmer = new HeadTailTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        // Traces that already fit are returned as the same array.
        if(stackTrace.length <= maxSize) return stackTrace;

        // Each trimmer works on the original trace; the first result that fits wins.
        StackTraceElement[] trimmed = stackTrace;
        for(StackTraceTrimmer tr : trimmers) {
            if(trimmed.length <= maxSize) break;
            trimmed = tr.getTrimmedStackTrace(stackTrace);
        }
        // With no trimmers, the full trace goes straight to the head-and-tail cut.
        if(trimmed.length > maxSize) return finalTrimmer.getTrimmedStackTrace(trimmed);
        return trimmed;
    }
}
