/*
 * Throttles camera frames and sends each accepted frame to barcode scanning or, about once a
 * second, to text recognition, with results tagged by the mode that found them.
 */
package app.camera

import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

class BarcodeScanAnalyzer(
    lifecycleOwner: LifecycleOwner,
    preview: PreviewView,
    callback: (AnalyzerMode, String) -> Unit,
) : ImageAnalysis.Analyzer {

    enum class AnalyzerMode {
        SCANNER,
        TEXT_RECOGINITION
    }

    /**
     * Time of the last frame handed to an analyzer; dropped frames leave it unchanged.
     */
    private var lastTimestamp = 0L
    /**
     * Start of the current barcode-only stretch; 0 means the next accepted frame starts one.
     */
    private var fallbackSince = 0L
    var minimumAnalyzeInterval = 200L  // milleseconds
    private val scanCallback = { s: String -> callback(AnalyzerMode.SCANNER, s) }
    private val barcodeScanner = BarcodeProcessor(lifecycleOwner, preview, scanCallback)
    private val checkTextCallback = {s: String -> callback(AnalyzerMode.TEXT_RECOGINITION, s)}
    private val textAnalyzer = TextAnalyzer(lifecycleOwner, preview, checkTextCallback)
    var enabled = true

    override fun analyze(imageProxy: ImageProxy) {
        if (!enabled) {
            // Each frame not passed on is closed here so the camera keeps delivering frames.
            imageProxy.close()
            return
        }

        val now = System.currentTimeMillis()
        val millis = now - lastTimestamp
        if (millis < minimumAnalyzeInterval) {
            imageProxy.close()
            return
        }

        // Barcode scanning runs first; after more than a second without reset, one frame goes to text recognition
        val fallback = fallbackSince
        // With a 200 ms interval and a stretch begun at t, frames t through t+1000 go to barcodes,
        // and t+1200 goes to text and clears the stretch.
        if (fallback != 0L && now - fallback > 1000) {
            fallbackSince = 0L
            textAnalyzer.analyze(imageProxy)
        } else {
            if (fallback == 0L) {
                fallbackSince = now
            }
            barcodeScanner.analyze(imageProxy)
        }
        lastTimestamp = now
    }

    fun setTextRectCallback(callback: (List<Rect>) -> Unit) {
        textAnalyzer.textRectCallback = callback
    }

    companion object
}
