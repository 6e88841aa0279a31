/*
 * Binds the back camera to a lifecycle owner with two use cases: a preview drawn into the given
 * PreviewView, and an image analysis that hands frames to the BarcodeAnalyzer on the main thread.
 * bind works asynchronously, so camera and provider are set only once the provider future
 * completes. Until then, torch calls do nothing and getTorch answers false.
 */
package com.kakao.parking.util.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Runs the back camera into a [PreviewView] and feeds its frames to [analyzer]; the torch can be
 * switched while the camera is bound.
 */
class BarcodeScanner(
    private val context: Context,
    private val analyzer: BarcodeAnalyzer,
) {
    private var camera: Camera? = null
    private var provider: ProcessCameraProvider? = null

    fun bind(owner: LifecycleOwner, previewView: PreviewView) {
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            val cameraProvider = future.get()
            provider = cameraProvider
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }
            // Only the newest frame is analysed; frames arriving while busy are dropped.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(ContextCompat.getMainExecutor(context), analyzer) }
            try {
                // Drops any use cases bound earlier, so calling bind again replaces them rather
                // than adding more.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            } catch (e: Exception) {
                // A failed binding is only logged, and camera keeps its earlier value.
                Timber.e(e, "Use case binding failed")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun unbind() {
        // Stops the preview and the analysis. The provider is kept, while camera is cleared so
        // torch calls do nothing until the next bind.
        provider?.unbindAll()
        camera = null
    }

    fun setTorch(enabled: Boolean) {
        camera?.cameraControl?.enableTorch(enabled)
    }

    /**
     * Reads the latest value of the torchState LiveData; no camera or no value yet counts as off.
     */
    fun getTorch(): Boolean = camera?.cameraInfo?.torchState?.value == TorchState.ON

    fun toggleTorch() {
        setTorch(!getTorch())
    }
}
