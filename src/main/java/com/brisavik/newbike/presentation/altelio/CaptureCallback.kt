/*
 * Handles a CameraX photo capture result: a saved file is downsampled and rotated in place, then
 * passed with the trip id to the view model; a failure closes the activity.
 */
package com.brisavik.newbike.presentation.altelio

import android.net.Uri
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.net.toFile
import app.util.runOnMainThread
import timber.log.Timber
import java.io.File

class CaptureCallback internal constructor(
    private val fragment: AlteLioFragment,
    private val photoFile: File
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(
        output: ImageCapture.OutputFileResults) {
        // Falls back to the target file when CameraX reports no URI; toFile accepts only
        // file-scheme URIs.
        val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
        val file = savedUri.toFile()
        Timber.d("Photo capture succeeded: $savedUri")
        fragment.downsampleAndRotate(file, 1080, 1920)
        fragment.viewModel.requestReportAlteLio(fragment.args.tripId, file)
    }

    override fun onError(exc: ImageCaptureException) {
        runOnMainThread {
            fragment.finishActivity()
        }
        Timber.w(exc)
    }
}
