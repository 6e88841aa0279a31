/*
 * Result of the message check, copied field by field from its DTO.
 */
package app.deviceauth

data class DeviceAuthSmsVerifyResult(
	val id: String,
	val certified: Boolean,
	val requestNo: String,
	val message: String,
	val resultCode: String
)
