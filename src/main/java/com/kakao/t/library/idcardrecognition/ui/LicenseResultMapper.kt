package com.kakao.t.library.idcardrecognition.ui

import com.quariro.mobile.data.IDCardRecognizeResult
import app.text2.TextCleaner
import app.navigation.IdCardRecognitionContract.RecognitionResult

/**
 * Spaces are removed from each recognized text field, and the image paths pass through as given.
 * The second argument is the full image path and the third the face image path.
 */
internal object LicenseResultMapper : (IDCardRecognizeResult, String, String) -> RecognitionResult {
    override operator fun invoke(idRecogResult: IDCardRecognizeResult, fullImageFilePath: String, faceImageFilePath: String): RecognitionResult {
        return RecognitionResult.DriverLicense(
            ssn = TextCleaner.removeSpace(idRecogResult.getRrn()),
            holder = TextCleaner.removeSpace(idRecogResult.getName()),
            licenseNumber = TextCleaner.removeSpace(idRecogResult.getLicenseNumber()),
            licenseType = TextCleaner.removeSpace(idRecogResult.getLicenseType()),
            ocrImagePath = fullImageFilePath,
            faceImagePath = faceImageFilePath
        )
    }
}
