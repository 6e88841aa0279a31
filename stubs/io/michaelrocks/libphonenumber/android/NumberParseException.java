// Stand-in for io.michaelrocks:libphonenumber-android (not served by the registry): the Android
// packaging of libphonenumber. Thrown by PhoneNumberUtil.parse, as in the library.
package io.michaelrocks.libphonenumber.android;

public class NumberParseException extends Exception {
    public NumberParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
