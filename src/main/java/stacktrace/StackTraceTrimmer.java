package stacktrace;

/**
 * Shortens a stack trace before it is recorded; each trimmer decides which entries to keep.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
