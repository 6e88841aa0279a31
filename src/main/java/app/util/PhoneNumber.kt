package app.util

/**
 * Class which stores properly formatted phone number and corresponding country code.
 */
data class PhoneNumber(val number: String, val countryIso: String, val countryCode: Int, val simSlot: Int) {

    // The SIM slot is not part of equality.
    override fun equals(other: Any?): Boolean {
        val phoneNumber = other as? PhoneNumber ?: return false
        return number == phoneNumber.number &&
                countryIso == phoneNumber.countryIso &&
                countryCode == phoneNumber.countryCode
    }

    /**
     * The hash uses the same three fields as equals and leaves out simSlot, so one number on two
     * SIM slots counts as a single set or map key.
     */
    override fun hashCode(): Int {
        return (number.hashCode() * 31 + countryIso.hashCode()) * 31 + countryCode
    }
}
