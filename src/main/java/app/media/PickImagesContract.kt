/*
 * Multi-image photo picker contract whose item limit can change after construction. The JPEG and
 * PNG filter and the current limit are written onto the intent each time it is created.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PickImagesContract(
    private val initialMaxItems: Int,
) : ActivityResultContracts.PickMultipleVisualMedia(initialMaxItems) {
    private var currentMaxItems: Int = initialMaxItems

    /**
     * Takes effect at the next launch, because createIntent reads the value then.
     */
    fun setMaxItems(items: Int) {
        currentMaxItems = items
    }

    override fun createIntent(
        context: Context,
        input: PickVisualMediaRequest,
    ): Intent {
        val intent = super.createIntent(context, input)
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
        intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, currentMaxItems)
        return intent
    }
}
