package camera.compat;

import quirk.QuirkRegistry;
import quirk.RetryCountProvider;

/**
 * A workaround for devices that need a specific retry count on capture failure.
 */
public class RetryCountWorkaround {
    private final RetryCountProvider retryCountProvider;

    public RetryCountWorkaround() {
        // The quirk is looked up once here, so later registry changes are not seen.
        retryCountProvider = QuirkRegistry.get(RetryCountProvider.class);
    }

    /**
     * Returns the retry count of the device, or 0 if the device has no such quirk.
     * @return The retry count of the device.
     */
    public int getRetryCount() {
        // A device without the quirk gets 0.
        return retryCountProvider != null ? retryCountProvider.getRetryCount(): 0;
    }
}
