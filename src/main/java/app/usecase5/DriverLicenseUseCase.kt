/*
 * Returns the driver license from the verification API, passing a null result through unchanged.
 */
package app.usecase5

import app.idcard.DriverLicense
import app.net.LicenseVerificationApi

class DriverLicenseUseCase(private val idCardRepository: LicenseVerificationApi) {
    suspend operator fun invoke(): DriverLicense? {
        return idCardRepository.getDriverLicense()
    }
}
