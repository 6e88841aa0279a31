package app.scan;

/** Text holder of the scan engine. Its texts are hidden; this build decodes none of them. */
public final class StringDecoder {
    private StringDecoder() {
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
