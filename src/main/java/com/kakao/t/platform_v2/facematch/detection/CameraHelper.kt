package com.kakao.t.platform_v2.facematch.detection

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Binds the front camera's preview and the face analyser to the camera screen's lifecycle.
 */
class CameraHelper(
    private val context: Context,
    private val analyzer: ImageAnalysis.Analyzer,
) {
    private var cameraProvider: ProcessCameraProvider? = null

    /** onInitialized runs once the camera is bound; a camera that cannot be opened is logged only. */
    fun bind(lifecycleOwner: LifecycleOwner, previewView: PreviewView, onInitialized: () -> Unit) {
        val executor = ContextCompat.getMainExecutor(context)
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // The screen may have stopped while the provider was starting.
            if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return@addListener
            try {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(executor, analyzer) }
                provider.unbindAll()
                provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview, analysis)
                cameraProvider = provider
                onInitialized()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }, executor)
    }

    fun unbind() {
        cameraProvider?.unbindAll()
        cameraProvider = null
    }
}
