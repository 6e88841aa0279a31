/*
 * Builds a Residence recognition result from an OCR result and two image paths. It removes spaces
 * from the resident number, name and issue date, and passes the paths through unchanged. Being a
 * function object, it can be passed wherever a three-argument mapper is expected.
 */
package com.kakao.t.library.idcardrecognition.ui

import com.quariro.mobile.data.IDCardRecognizeResult
import app.text2.removeSpace
import app.navigation.IdCardRecognitionContract.RecognitionResult

internal object IdentityResultMapper : (IDCardRecognizeResult, String, String) -> RecognitionResult {
    override operator fun invoke(idRecogResult: IDCardRecognizeResult, imageFilePath: String, faceImageFilePath: String): RecognitionResult {
        return RecognitionResult.Residence(
            ssn = idRecogResult.getRrn().removeSpace(),
            name = idRecogResult.getName().removeSpace(),
            issueDate = idRecogResult.getDate().removeSpace(),
            fullImageFilePath = imageFilePath,
            faceImageFilePath = faceImageFilePath
        )
    }
}
