package m51;

import java.io.UnsupportedEncodingException;

/**
 * Policy cipher of the security SDK (obfuscated name). Its texts are hidden and its key material is hidden,
 * so this build decodes nothing: text lookups give the argument back unchanged, and decrypting a policy fails.
 */
public class g_2 {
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

    /** Decrypts a downloaded policy; not available in this build (no hidden key is recovered), so it fails. */
    public String IiIIIiiiiI(byte[] data, byte[] key, String transformation) throws UnsupportedEncodingException {
        throw new UnsupportedOperationException("policy decryption is not part of this build");
    }
}
