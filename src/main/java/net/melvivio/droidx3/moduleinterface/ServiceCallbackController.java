package net.melvivio.droidx3.moduleinterface;

/** Holds the callback of the running security service for the SDK's parts (null while no service runs). */
public final class ServiceCallbackController {
    private static volatile ServiceCallback serviceCallback;

    private ServiceCallbackController() {
    }

    public static void setServiceCallback(ServiceCallback callback) {
        serviceCallback = callback;
    }

    public static ServiceCallback getServiceCallback() {
        return serviceCallback;
    }

    // The SDK hides its texts behind this call. Nothing is decoded in this build: the argument comes back as
    // it is (the tree passes empty strings), so no hidden text is recovered here.
    public static String decodeString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String decode(Object value) {
        return decodeString(value);
    }

    public static String IiIIIiiiiI(Object value) {
        return decodeString(value);
    }
}
