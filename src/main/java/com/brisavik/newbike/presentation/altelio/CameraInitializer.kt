package com.brisavik.newbike.presentation.altelio

import androidx.camera.lifecycle.ProcessCameraProvider

import com.google.common.util.concurrent.ListenableFuture

import kotlinx.coroutines.Dispatchers

// Resolves the camera provider off the main thread, then starts the camera or shows the fallback dialog.
internal suspend fun CameraInitializer(fragment: AlteLioFragment, cameraFuture: ListenableFuture<ProcessCameraProvider>) {
    try {
        // `get()` blocks until the future completes, so it runs on the IO dispatcher rather than
        // the caller's thread.
        val cameraProvider = kotlinx.coroutines.withContext(Dispatchers.IO) {
            cameraFuture.get()
        }
        fragment.cameraProvider = cameraProvider

        // An IllegalStateException thrown here shares the fallback path below.
        if (!fragment.hasAvailableCamera()) {
            throw IllegalStateException("Back and front camera are unavailable")
        }

        fragment.lensFacing = 1
        fragment.startCamera()
    } catch (e: IllegalStateException) {
        fragment.showCameraUnavailableDialog(CameraFallback(fragment))
    }
}
