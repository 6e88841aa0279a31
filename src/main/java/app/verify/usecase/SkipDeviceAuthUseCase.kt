/*
 * Reads the device-auth skip flag from its setting without suspending and returns that Boolean
 * unchanged.
 */
package app.verify.usecase

import app.sharing.repository.SkipDeviceAuthSetting

class SkipDeviceAuthUseCase(private val skipVerifyDeviceAuthRepository: SkipDeviceAuthSetting) {
    operator fun invoke(): Boolean {
        return skipVerifyDeviceAuthRepository.isSkipDeviceAuth()
    }
}
