/*
 * Writes the recognized ID card image and the face photo to temporary files off the main thread,
 * then posts their paths as an "ocr" fragment result. The caller-supplied function turns the
 * recognition data and the two file paths into the Parcelable stored under "result". Cancellation
 * is rethrown; any other failure is logged and shown as a toast, and no result is set.
 */
package com.kakao.t.library.idcardrecognition.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.withStarted
import com.quariro.mobile.data.IDCardRecognizeResult
import com.quariro.mobile.data.RecognizeResult
import app.error.getDefaultMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.ui.util.toast
import app.util.createAppTempFile
import app.util2.getTempImageFile

class RecognizeResultDelivery(
    private val fragment: IdCardOcrPreviewFragment,
    private val result: RecognizeResult,
    private val function: (IDCardRecognizeResult, String, String) -> Parcelable
) {
    suspend fun deliver() {
        try {
            val idCardImageFile = withContext(Dispatchers.IO) {
                getTempImageFile(fragment.requireContext(), result.getRecogResultImage(false))
            }

            val idCardFaceImageFile = withContext(Dispatchers.IO) {
                // The face bytes go into a fresh app temp file with a ".jpg" suffix, so both paths
                // exist before the result is built.
                createAppTempFile(fragment.requireContext(), ".jpg").apply {
                    writeBytes(result.getPhotoFaceByteJPG(100))
                }
            }

            // withStarted suspends until the view lifecycle is at least STARTED, so the result is
            // only set while the view is started.
            fragment.viewLifecycleOwner.withStarted {
                Bundle().apply {
                    putBoolean("success", true)
                    putParcelable("result", function(result.idCardRecognizeResult, idCardImageFile.absolutePath, idCardFaceImageFile.absolutePath))
                }.run {
                    fragment.setFragmentResult("ocr", this)
                }
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not swallowed by the Throwable catch below.
            throw e

        } catch (th: Throwable) {
            Timber.w(th)
            fragment.requireContext().toast(th.getDefaultMessage(fragment.requireContext(), false))

        }
    }

}
