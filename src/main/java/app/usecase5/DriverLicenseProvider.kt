/*
 * Fetches the user's driver license for the home screen, unless the once-only home license prompt
 * flag is already set.
 */
package app.usecase5

import app.idcard.DriverLicense
import app.net.LicenseVerificationApi
import repository2.PropertiesService

class DriverLicenseProvider(
    private val propertiesRepository: PropertiesService,
    private val idCardRepository: LicenseVerificationApi,
) {
    suspend operator fun invoke(): DriverLicense? {
        // When the flag is set, the result is null and no license request is made.
        return if (propertiesRepository.getShowingOnceHomeLicenseRegister()) {
            null
        } else {
            idCardRepository.getDriverLicense()
        }
    }
}
