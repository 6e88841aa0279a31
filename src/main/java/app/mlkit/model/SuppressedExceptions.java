package app.mlkit.model;

import java.lang.reflect.Method;

/** Proxy class for Throwable.addSuppressed. */
public final class SuppressedExceptions {

    /** Calls Throwable.addSuppressed using reflection if it's available. */
    public static void addSuppressed(Throwable target, Throwable throwable) {
        // Every failure is swallowed and leaves target unchanged. This covers a missing method, a
        // null target or throwable, and target == throwable.
        try {
            // The method is looked up again on every call.
            Method method =
                    Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
            method.invoke(target, throwable);
        } catch (Exception e) {
            // Do nothing.
        }
    }
}
