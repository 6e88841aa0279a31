/*
 * Auth states whose names server codes must match, ignoring case.
 */
package app.deviceauth

enum class DeviceAuthState {
	DEVICE_AUTHENTICATED,
	DEVICE_NOT_AUTHENTICATED,
	IDENTITY_NOT_VERIFIED
}
