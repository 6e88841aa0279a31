/*
 * Attaches one throwable to another as suppressed through reflection, and silently does nothing
 * when the method cannot be found or the call throws an Exception.
 */
package throwables;

import java.lang.reflect.Method;

public final class ThrowableSuppression {

    public static void addSuppressedSafely(Throwable error, Throwable ex) {
        try {
            Method method = Throwable.class.getDeclaredMethod(
                    "addSuppressed", Throwable.class);
            // A null error, a null ex, or error equal to ex makes this call throw, and the catch
            // below then swallows it.
            method.invoke(error, ex);
        } catch (Exception e) {
            // addSuppressed is unavailable or failed; ignored
        }
    }
}
