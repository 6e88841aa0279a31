/*
 * Contract for reading the mobile country code and SIM phone numbers.
 */
package phone.sim

import app.util.PhoneNumber

interface PhoneNumberSource {
	val mobileCountryCode: String?
	val phoneNumbers: List<PhoneNumber>
	fun getPhoneNumber(slot: Int): PhoneNumber?
}
