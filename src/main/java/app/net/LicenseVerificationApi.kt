/*
 * Declares suspend operations for driver-license verification: a face match against liveness
 * files, updating and reading the license, reading the ID card, and uploading a license image.
 */
package app.net

import app.idcard.DriverLicense
import app.idcard.DriverLicenseUpdateResult
import app.idcard.UserIdCard
import java.io.File

interface LicenseVerificationApi {
    suspend fun fetchMatchResult(productCode: String, livenessFiles: List<File>, faceFile: File)
    suspend fun updateDriverLicense(
        productCode: String,
        licenseNumber: String,
        licenseTypes: List<String>,
        name: String,
        birthday: String,
        faceImageUrl: String?
    ): DriverLicenseUpdateResult
    /**
     * The nullable return lets an implementation report no license, while getIdCard always returns
     * a card.
     */
    suspend fun getDriverLicense(): DriverLicense?
    suspend fun getIdCard(): UserIdCard
    suspend fun uploadLicenseImage(localFilePath: String): String
}
