/*
 * Runs each CameraX analysis frame through an ML Kit scanner limited to QR codes and hands the
 * results to onDetect. The scanner is closed with the owner's lifecycle, and each frame is closed
 * on every path so analysis can deliver the next one.
 */
package app.ids

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

class BarcodeAnalyzer(
    owner: LifecycleOwner,
    private val onDetect : (List<Barcode>) -> Unit,
) : ImageAnalysis.Analyzer {

    private val barcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    /**
     * The observer closes the scanner once the owner reaches ON_DESTROY.
     */
    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) barcodeScanner.close()
        })
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        // A frame without a media image is closed at once and never scanned.
        imageProxy.image?.let { image ->
            val inputImage =
                InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

            // Rotation is passed so ML Kit reads the frame upright. Processing is asynchronous, so
            // the frame is closed inside the listeners. onDetect also receives an empty list when
            // no QR code is found.
            barcodeScanner.process(inputImage).addOnSuccessListener {
                onDetect(it)
                image.close()
                imageProxy.close()
            }.addOnFailureListener {
                image.close()
                imageProxy.close()
            }
        } ?: imageProxy.close()
    }
}
