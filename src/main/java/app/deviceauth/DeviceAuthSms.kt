/*
 * Phone number and text taken from the SMS message response.
 */
package app.deviceauth

data class DeviceAuthSms(
	val phoneNumber: String,
	val message: String
)
