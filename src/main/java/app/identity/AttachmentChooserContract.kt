/*
 * Opens the internal attachment chooser screen with a RequestFileOpenParam and returns the URIs
 * the user picked. The request goes out under the Mavericks argument extra. The reply is read back
 * from the same "mavericks:arg" key as a FileOpenParam, and its uris become the result.
 */
package app.identity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toUri
import app.util.putMavericksArgs

/**
 * 파일 일반 선택(Common File Picker) Result Contract
 */
class AttachmentChooserContract :
    ActivityResultContract<RequestFileOpenParam, List<Uri>?>() {
    override fun createIntent(context: Context, input: RequestFileOpenParam): Intent {
        val uri = "exampleapp://attachment_chooser".toUri()
        val intent = context.internalViewIntent(uri)
        return intent.putMavericksArgs(input)
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): List<Uri>? {
        // A null return covers cancellation, a non-OK code and a missing intent alike, so callers
        // cannot tell these cases apart.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        val extras: Bundle? = intent.extras
        val result: FileOpenParam? =
            if (extras == null) {
                null
            } else {
                // The bundle needs a class loader that knows FileOpenParam before it can unparcel
                // that custom Parcelable.
                extras.classLoader = FileOpenParam::class.java.classLoader
                // The safe cast yields null instead of throwing when the key is absent or holds
                // another type.
                @Suppress("DEPRECATION")
                extras.get("mavericks:arg") as? FileOpenParam
            }

        return result?.uris
    }
}
