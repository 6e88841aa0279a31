package app.util

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale
import java.util.regex.Pattern
import timber.log.Timber

class PhoneNumberFormatter(context: Context) {
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)

    /**
     * The list is built once, on the first read of countryCodes. It has one entry per supported
     * region, so a code shared by several regions appears several times.
     */
    private val supportedCountryCodes: List<CountryCode> by lazy {
        phoneUtil.supportedRegions.map {
            CountryCode(
                phoneUtil.getCountryCodeForRegion(it),
                it
            )
        }
    }

    /**
     * A missing or empty SIM country falls back to DEFAULT_REGION. It is uppercased to match the
     * region codes of libphonenumber.
     */
    private fun getSimRegion(): String {
        return telephonyManager.simCountryIso
            ?.takeIf { it.isNotEmpty() }
            ?.uppercase(Locale.US)
            ?: DEFAULT_REGION
    }

    /**
     * Create a [PhoneNumber] instance with formatted number, country code and SIM slot number.
     *
     * @param number     number on SIM card or a contact list.
     * @param countryIso country code of a number. If null is passed, current device default SIM
     *                   country will be used.
     * @param simSlot    SIM slot number. Default value is 0.
     * @return Formatted [PhoneNumber] instance.
     */
    fun create(number: String, countryIso: String?, simSlot: Int = 0): PhoneNumber? {
        // Blank input returns null before the parser runs and is not logged.
        if (number.isBlank()) {
            return null
        }
        return try {
            // An explicit countryIso replaces the SIM region. The region only decides how numbers
            // without a leading "+" are read.
            val region = if (countryIso == null) getSimRegion() else countryIso.uppercase(
                Locale.ENGLISH)
            val phoneNumber = phoneUtil.parse(number, region)
            val nationalFormatted = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
            // The NATIONAL format is reduced to digits and keeps the trunk prefix. A KR
            // "010-2345-6789" gives "01023456789".
            val regionCode = nationalFormatted.replace("[\\D]".toRegex(), "")
            // The region is taken from the parsed country code, not the input region, so a
            // "+"-prefixed number gets the main region of its own code.
            PhoneNumber(regionCode, phoneUtil.getRegionCodeForCountryCode(phoneNumber.countryCode), phoneNumber.countryCode, simSlot)
        } catch (npe: NumberParseException) {
            // Only parse failures map to null; other exceptions propagate.
            Timber.e(npe, "WRONG NUMBER!\nNumber: \"" +
                    number + "\", countryIso: \"" + countryIso + "\", simSlot: " + simSlot)
            null
        }
    }

    /**
     * Format a string which is parsed from a phone number for display.
     *
     * @param number       number contains non-local part only.
     * @param countryCode country code number.
     * @return International formatted number. (+CC XXXX-XXXX)
     */
    fun formatDisplay(number: String, countryCode: Int): String {
        try {
            val phoneNumber = phoneUtil.parse(number, phoneUtil.getRegionCodeForCountryCode(countryCode))
            return phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (npe: NumberParseException) {
            Timber.e(npe, "WRONG NUMBER!\nNumber: \"$number\", countryCode: $countryCode")
        }
        // When the parse fails, the raw input is returned behind the code, for example "+82 abc".
        return "+$countryCode $number"
    }

    fun formatHeader(phoneNumber: PhoneNumber): String {
        // There is no separator, so countryCode 82 with "01023456789" gives "8201023456789".
        return phoneNumber.countryCode.toString() + phoneNumber.number
    }

    val countryCodes: List<CountryCode>
        get() = supportedCountryCodes

    companion object {
        private const val DEFAULT_REGION = "KR" // South Korea
        /**
         * The whole string must match. 010 numbers need 11 digits with 2-9 after "010", as in
         * "01023456789". 011 and 016-019 allow 10 or 11 digits.
         */
        private val mobilePattern =
            Pattern.compile("01" +
                    "((0[2-9]\\d{3})|(1[1-9]\\d{2,3})|([6-9][2-9]\\d{2,3}))" +
                    "\\d{4}")

        fun formatKoreanPhoneNumber(phoneNumber: String): String {
            return PhoneNumberUtils.formatNumber(phoneNumber, "KR") ?: phoneNumber
        }

        /**
         * Get an instance of [PhoneNumberFormattingTextWatcher] which is applied "KR" as
         * the country-code parameter. May be used on a phone-number [android.widget.EditText].
         *
         * @return An instance of [PhoneNumberFormattingTextWatcher].
         */
        fun getKoreanPhoneNumberFormattingTextWatcher(): PhoneNumberFormattingTextWatcher {
            return PhoneNumberFormattingTextWatcher("KR")
        }

        /**
         * Check if the given phone number is valid Korea mobile phone number.
         * Hyphens are removed before matching.
         */
        fun isValidKoreaMobilePhoneNumber(phoneNumber: CharSequence?): Boolean {
            var phoneNumber = phoneNumber
            // Only hyphens are removed, so spaces or dots make the match fail. Null or empty input
            // returns false.
            phoneNumber = phoneNumber?.toString()?.replace("-", "")
            return !phoneNumber.isNullOrEmpty() && mobilePattern.matcher(phoneNumber).matches()
        }
    }
}
