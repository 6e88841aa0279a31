package app.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.mlkit.vision.common.InputImage

class BarcodeProcessor(
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    internal val callback: (String) -> Unit
) : ImageAnalysis.Analyzer {
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().build()
    )
    private val rectMapper = PreviewRectMapper(previewView)


    // Given an image (Width, Height) and a list of scanned barcodes, return the
    // barcode value that is most central to the view.
    private fun pickBestBarcodeValue(
        barcodes: List<Barcode>,
        imageWidth: Int,
        imageHeight: Int
    ): String? {
        // Find the barcode that is most central in the image
        var bestBarcode: Barcode? = null
        for (barcode in barcodes) {
            val adjBounds =
                rectMapper.adjustRectBounds(barcode.boundingBox, imageWidth, imageHeight)
            // A barcode whose box cannot be mapped to the preview never becomes the best.
            adjBounds ?: continue
            if (bestBarcode != null) {
                val bestBounds = rectMapper.adjustRectBounds(
                    bestBarcode.boundingBox, imageWidth, imageHeight
                )
                bestBounds ?: continue
                // On a tie the earlier barcode is kept, so the first equally central one in the
                // list wins.
                if (rectMapper.distanceToCenter(adjBounds) >= rectMapper.distanceToCenter(
                        bestBounds
                    )
                ) {
                    continue
                }
            }
            bestBarcode = barcode
        }
        // This is null when the list is empty or no box could be mapped.
        return bestBarcode?.rawValue
    }

    // Given an InputImage, return the central barcode result.
    private suspend fun scanImage(image: InputImage): String? {
        val future = scanner.process(image)
        val barcodes = future.suspend()
        return barcodes?.let {
            pickBestBarcodeValue(barcodes, image.width, image.height)
        }
    }

    override fun analyze(imageProxy: ImageProxy) {
        // A frame without an image is closed at once, so the camera goes on delivering frames.
        val mediaImage = imageProxy.image ?: run { imageProxy.close(); return }

        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        // Scanning is asynchronous, so the frame stays open until the result is handled and is
        // closed whether or not a barcode was found.
        lifecycleOwner.lifecycleScope.launch {
            try {
                val result = scanImage(image)
                if (result != null) {
                    // The callback runs on the main thread, without redispatching if already there.
                    withContext(Dispatchers.Main.immediate) {
                        callback(result)
                    }
                }
            } finally {
                imageProxy.close()
            }
        }
    }
}
