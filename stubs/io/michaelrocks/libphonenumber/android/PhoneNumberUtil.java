// Stand-in for io.michaelrocks:libphonenumber-android (not served by the registry): the Android
// packaging of libphonenumber. It hands every call to Google's libphonenumber
// (com.googlecode.libphonenumber), which holds the same metadata and rules.
package io.michaelrocks.libphonenumber.android;

import android.content.Context;
import com.google.i18n.phonenumbers.Phonenumber;
import java.util.Set;

public class PhoneNumberUtil {
    public enum PhoneNumberFormat { E164, INTERNATIONAL, NATIONAL, RFC3966 }

    private final com.google.i18n.phonenumbers.PhoneNumberUtil util =
            com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

    private PhoneNumberUtil() {
    }

    /**
     * This stub ignores the context and relies on Google's libphonenumber and its own bundled
     * metadata, unlike the Android library, which loads its metadata through the context's assets.
     */
    public static PhoneNumberUtil createInstance(Context context) {
        return new PhoneNumberUtil();
    }

    public Set<String> getSupportedRegions() {
        return util.getSupportedRegions();
    }

    public int getCountryCodeForRegion(String regionCode) {
        return util.getCountryCodeForRegion(regionCode);
    }

    public String getRegionCodeForCountryCode(int countryCallingCode) {
        return util.getRegionCodeForCountryCode(countryCallingCode);
    }

    public Phonenumber.PhoneNumber parse(CharSequence numberToParse, String defaultRegion) throws NumberParseException {
        try {
            return util.parse(numberToParse, defaultRegion);
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            throw new NumberParseException(e.getMessage(), e);
        }
    }

    public String format(Phonenumber.PhoneNumber number, PhoneNumberFormat numberFormat) {
        return util.format(number, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.valueOf(numberFormat.name()));
    }
}
