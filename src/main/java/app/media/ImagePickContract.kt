/*
 * Single-image photo picker contract that keeps the base picker intent but adds a MIME type extra
 * limiting choices to JPEG and PNG.
 */
package app.media

import android.content.Context
import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class ImagePickContract : ActivityResultContracts.PickVisualMedia() {

    override fun createIntent(
        context: Context,
        input: PickVisualMediaRequest,
    ): Intent {
        val intent = super.createIntent(context, input)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
        return intent
    }
}
