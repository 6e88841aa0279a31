/*
 * Opens the face-match screen through an internal view intent built from a fixed deep-link URI,
 * passing the input string as Mavericks arguments. It reads the outcome back from the returned
 * intent's "mavericks:arg" extra as a FaceMatchResult. A missing intent, missing extras or a value
 * of another type all become Cancel.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import app.identity.internalViewIntent
import app.util.putMavericksArgs
import kotlinx.parcelize.Parcelize

/** 운전면허 얼굴 대조 ActivityResultContract */
class FaceMatchContract : ActivityResultContract<String, FaceMatchContract.FaceMatchResult>() {
    /** 운전면허 얼굴 대조 결과 */
    @Parcelize
    sealed interface FaceMatchResult : Parcelable {
        data object Success : FaceMatchResult
        data object Cancel : FaceMatchResult
        data class Fail(val reason: Throwable) : FaceMatchResult
        data object DriverLicenseRegisterNeeded : FaceMatchResult
        /** 면허 미등록 */
        data object DriverLicenseNotRegistered : FaceMatchResult
    }

    override fun createIntent(context: Context, input: String): Intent {
        return context.internalViewIntent(Uri.parse("kakaot://face_match"))
            .putMavericksArgs(input)
    }

    /**
     * The resultCode is never checked, so the outcome depends only on what the returned extras
     * contain.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): FaceMatchResult {
        return intent?.extras?.run {
            // The bundle must use the class loader that loaded FaceMatchResult so its Parcelable
            // subtypes can be unmarshalled when the value is read.
            classLoader = FaceMatchResult::class.java.classLoader
            get("mavericks:arg") as? FaceMatchResult
        } ?: FaceMatchResult.Cancel
    }
}
