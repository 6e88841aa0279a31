/*
 * Defines an activity result contract that opens the ID card recognition screen with
 * OnlyRecognition options passed as Mavericks arguments, and reads back what was recognized.
 * parseResult returns a Residence or DriverLicense result taken from the extras under RESULT_KEY,
 * or null when the result code is not OK.
 */
package app.navigation

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.BundleCompat
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

class IdCardRecognitionContract : ActivityResultContract<IdentificationOptions.OnlyRecognition, IdCardRecognitionContract.RecognitionResult?>() {
    sealed interface RecognitionResult : Parcelable {
        /**
         * The image fields hold file paths rather than image data, so the caller reads the images
         * from those files.
         */
        @Parcelize
        data class Residence(
            val ssn: String,
            val name: String,
            val issueDate: String,
            val fullImageFilePath: String,
            val faceImageFilePath: String,
        ) : RecognitionResult, Parcelable

        @Parcelize
        data class DriverLicense(
            val ssn: String,
            val name: String,
            val licenseNumber: String,
            val licenseType: String,
            val fullImageFilePath: String,
            val faceImageFilePath: String,
        ) : RecognitionResult, Parcelable
    }

    override fun createIntent(context: Context, input: IdentificationOptions.OnlyRecognition): Intent {
        val intent = context.internalViewIntent(Uri.parse("kakaot://idcard_recognition"))
        intent.putMavericksArgs(input)
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RecognitionResult? {
        return when (resultCode) {
            // BundleCompat chooses the typed getParcelable call that suits the running API level.
            // A null intent, absent extras or a missing key give null.
            RESULT_OK -> intent?.extras?.let { BundleCompat.getParcelable(it, RESULT_KEY, RecognitionResult::class.java) }
            else -> null
        }
    }

    companion object {
        const val RESULT_KEY = "result"
    }
}
