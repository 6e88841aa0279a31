/* Stand-in for part of the Daum mobile-framework SDK, which no registry serves (details in the class comment). */
package net.daum.mf.common.lang;

/**
 * Stand-in for the string helper of the Daum mobile-framework SDK (net.daum.mf.common.lang.CompactStringUtils),
 * which no registry serves: the emptiness checks its data mappers call.
 */
public final class CompactStringUtils {

    private CompactStringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(CharSequence value) {
        if (value == null) return true;
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence value) {
        return !isBlank(value);
    }
}
