/*
 * Builds a DriverLicense recognition result from an OCR result and two image paths. It removes
 * spaces from the resident number, name, license number and license type, and passes the paths
 * through unchanged. Because it implements the same three-argument function type as
 * IdentityResultMapper, the two can be swapped.
 */
package com.kakao.t.library.idcardrecognition.ui

import com.quariro.mobile.data.IDCardRecognizeResult
import app.text2.removeSpace
import app.navigation.IdCardRecognitionContract.RecognitionResult

internal object LicenseResultMapper : (IDCardRecognizeResult, String, String) -> RecognitionResult {
    override operator fun invoke(idRecogResult: IDCardRecognizeResult, fullImageFilePath: String, faceImageFilePath: String): RecognitionResult {
        return RecognitionResult.DriverLicense(
            ssn = idRecogResult.getRrn().removeSpace(),
            name = idRecogResult.getName().removeSpace(),
            licenseNumber = idRecogResult.getLicenseNumber().removeSpace(),
            licenseType = idRecogResult.getLicenseType().removeSpace(),
            fullImageFilePath = fullImageFilePath,
            faceImageFilePath = faceImageFilePath
        )
    }
}
