/*
 * Decodes the form's image file on the IO dispatcher and shows the bitmap in the OCR image view. A
 * null path or an undecodable file leaves the view unchanged. Any other exception hides the error
 * binding's image view.
 */
package com.kakao.t.platform_v2.aml

import android.graphics.BitmapFactory
import android.view.View
import app.databinding2.BusStopPhotoViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AmlEddLoadImageTask(
    private val form: AmlEddForm,
    private val binding: BusStopPhotoViewModel,
    private val errorBinding: BusStopPhotoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            val bitmap = (withContext(Dispatchers.IO) {
                form.imageFilePath?.let {
                    BitmapFactory.decodeFile(it)
                }
            })
            // This runs after withContext returns, back on the caller's dispatcher, so the view is
            // touched off the IO thread.
            if (bitmap != null) {
                binding.ivOcr.setImageBitmap(bitmap)
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being treated as a load
            // failure that hides the image.
            throw e
        } catch (th: Throwable) {
            errorBinding.ivOcr.visibility = View.GONE
        }
    }
}
