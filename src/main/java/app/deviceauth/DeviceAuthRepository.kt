/*
 * Each call fetches a DTO from the service and converts it, so callers get only app models;
 * exceptions pass through.
 */
package app.deviceauth

class DeviceAuthRepository(private val service: DeviceAuthService) {

	/**
	 * Throws when the server returns an unknown state code.
	 */
	suspend fun getAuthState(): DeviceAuthState {
		return service.getDeviceAuthState().convert()
	}

	suspend fun getAuthMessage(): DeviceAuthSms {
		return service.generateDeviceAuthSmsMessage().convert()
	}

	suspend fun verifyAuthMessage(): DeviceAuthSmsVerifyResult {
		return service.verifyDeviceAuthSmsMessage().convert()
	}
}
