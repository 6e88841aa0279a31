package com.kakao.parking.util.camera

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Reads barcodes of any format from the camera frames shown in [previewView] and hands the first
 * one with a value to [onDetect]. While [isEnabled] is false, frames are dropped unread.
 */
class BarcodeAnalyzer(
    private val owner: LifecycleOwner,
    private val previewView: PreviewView,
    private val onDetect: (Barcode, String) -> Unit,
) : ImageAnalysis.Analyzer {

    @Volatile
    var isEnabled: Boolean = true

    private val client = BarcodeScanning.getClient()

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) client.close()
        })
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (!isEnabled || image == null) {
            imageProxy.close()
            return
        }
        val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
        // The frame is closed once the scan finished either way, so the next one can arrive.
        client.process(inputImage)
            .addOnSuccessListener { barcodes ->
                if (isEnabled) {
                    barcodes.firstOrNull { it.rawValue != null }?.let { onDetect(it, it.rawValue!!) }
                }
            }
            .addOnCompleteListener { imageProxy.close() }
    }
}
