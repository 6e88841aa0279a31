/*
 * Decodes the form's OCR image on the IO dispatcher and shows it in one binding's preview, hiding
 * the other binding's preview when decoding throws.
 */
package com.kakao.aml

import android.graphics.Bitmap
import android.view.View
import app.databinding2.BusStopPhotoViewModel
import com.kakao.t.platform_v2.aml.AmlEddForm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadOcrImageTask(
    private val form: AmlEddForm,
    private val imageBinding: BusStopPhotoViewModel,
    private val fallbackBinding: BusStopPhotoViewModel,
) {

    suspend fun load() {
        try {
            val bitmap: Bitmap? = withContext(Dispatchers.IO) { OcrBitmapProvider(form).decode() }
            // A null bitmap leaves the preview unchanged and hides nothing.
            bitmap?.let { imageBinding.ivOcr.setImageBitmap(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // Hide the OCR preview when the image could not be loaded
            fallbackBinding.ivOcr.visibility = View.GONE
        }
    }
}
