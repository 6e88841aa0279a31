/*
 * Scans camera analysis frames for a long digit string using ML Kit on-device text recognition.
 * Each frame becomes an upright bitmap, and every recognized block's line boxes are mapped to
 * preview coordinates and sent to textRectCallback. Blocks are then narrowed to single-line digit
 * strings with a busy bright/dark strip above them, and the one nearest the preview center goes to
 * resultCallback on the main thread. The frame is closed whenever the coroutine ends.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextAnalyzer(
    private val lifecycleOwner: LifecycleOwner,
    private val previewView: PreviewView,
    private val resultCallback: (String) -> Unit
) : ImageAnalysis.Analyzer {

    private val rectMapper = PreviewRectMapper(previewView)

    /**
     * Optional listener set after construction; it is read once per block and invoked on the main
     * thread with that block's mapped line rectangles.
     */
    var textRectCallback: ((List<Rect>) -> Unit)? = null

    private val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    companion object {
        // Matches strings made only of ASCII digits, including the empty string, so length is
        // checked separately.
        private val dimitsRegex = Regex("^[0-9]*$")
        // A single array is shared by every instance for HSV conversion, so per-pixel checks
        // allocate nothing.
        private val hsvBuffer = FloatArray(3)
    }

    override fun analyze(imageProxy: ImageProxy) {
        lifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A frame without a media image ends the coroutine early, and invokeOnCompletion
                // still closes the proxy.
                val image = imageProxy.image ?: return@withContext
                val inputImage =
                    InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
                val bitmap = inputImage.toBitmap() ?: return@withContext
                var rotatedBitmap = bitmap.rotate(inputImage.rotationDegrees)
                bitmap.recycle()
                // Because the bitmap is already upright, rotation 0 keeps ML Kit's boxes in
                // rotatedBitmap's coordinates.
                val rotatedInputImage = InputImage.fromBitmap(rotatedBitmap, 0)
                val recognizedText = recognizeText(rotatedInputImage, rotatedBitmap)
                if (recognizedText != null) {
                    withContext(Dispatchers.Main.immediate) {
                        resultCallback(recognizedText)
                    }
                }
                rotatedBitmap.recycle()
            }
        }.invokeOnCompletion { imageProxy.close() }
    }

    internal suspend fun recognizeText(afterRotation: InputImage, rotatedBitmap: Bitmap): String? {
        val result = textRecognizer.process(afterRotation).suspend()
        val textBlocks = result?.textBlocks ?: return null
        textBlocks.forEach { textBlock ->
            dispatchTextRects(textBlock, rotatedBitmap.width, rotatedBitmap.height)
        }
        // The text filter runs first, so pixels are sampled only for single-line digit blocks.
        return textBlocks.filter { isSingleLongLine(it) }
            .filter { isBrightAboveBlock(it, rotatedBitmap) }
            .findClosestText(rotatedBitmap.width, rotatedBitmap.height)
    }

    private fun dispatchTextRects(
        textBlock: Text.TextBlock,
        width: Int,
        height: Int
    ) {
        val callback = textRectCallback ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Nothing is reported if any line cannot be mapped to the preview.
            val adjustedRects = textBlock.lines.map {
                rectMapper.adjustRectBounds(
                    it.boundingBox,
                    width,
                    height
                ) ?: return@launch
            }
            callback(adjustedRects)
        }
    }

    // Looks at the area two block-heights above the text and requires enough
    // bright/dark changes along its top row.
    private fun isBrightAboveBlock(
        textBlock: Text.TextBlock,
        bitmap: Bitmap
    ): Boolean {
        val boundingBox = textBlock.boundingBox ?: return false
        val copyRect = Rect(boundingBox)
        // Shifts the box up by twice its height, so a box spanning y 300..340 becomes 220..260,
        // one height above the text.
        copyRect.offset(0, -copyRect.height() * 2)
        if (isNearByEdge(bitmap, copyRect)) {
            return false
        }
        val crop = bitmap.cropBitmap(copyRect) ?: return false
        // Needs more than 10 transitions per 100 pixels: a 200-pixel-wide crop needs at least 21,
        // since 20 gives exactly 10.
        return crop.countTopRowTransitions().toFloat() / crop.width * 100 > 10
    }

    private fun List<Text.TextBlock>.findClosestText(
        width: Int,
        height: Int
    ): String? {
        var rect: Text.TextBlock? = null
        forEach {
            val findRect = rectMapper.adjustRectBounds(
                it.boundingBox,
                width,
                height
            ) ?: return@forEach
            if (rect == null) {
                rect = it
                return@forEach
            }
            val rectFromTargetExists =
                rectMapper.adjustRectBounds(
                    rect!!.boundingBox,
                    width,
                    height
                )
                    ?: return@forEach
            // The strict comparison keeps the earlier block on ties, and the current candidate is
            // re-mapped on every comparison.
            if (rectMapper.distanceToCenter(findRect) < rectMapper.distanceToCenter(
                    rectFromTargetExists
                )
            ) {
                rect = it
            }
        }
        return rect?.text
    }

    private fun Bitmap.cropBitmap(rect: Rect): Bitmap? {
        // Clamping edits the caller's rect in place, and right and bottom stop at width-1 and
        // height-1.
        rect.left = clamp(rect.left, 0, width - 1)
        rect.right = clamp(rect.right, 0, width - 1)
        rect.top = clamp(rect.top, 0, height - 1)
        rect.bottom = clamp(rect.bottom, 0, height - 1)
        if (rect.height() <= 0) return null
        return Bitmap.createBitmap(this, rect.left, rect.top, rect.width(), rect.height())
    }

    private fun Bitmap.countTopRowTransitions(): Int {
        var transitions = 0
        // Starting from not bright means a bright first pixel counts as a transition; dark,
        // bright, bright, dark gives 2.
        var prevIsTarget = false
        for (x in 0 until width) {
            val isTarget = getPixel(x, 0).isBrightPixel()
            if (prevIsTarget != isTarget) transitions++
            prevIsTarget = isTarget
        }
        return transitions
    }

    private fun Int.isBrightPixel(): Boolean {
        val hsv = hsvBuffer
        Color.colorToHSV(this, hsv)
        // HSV value is the largest RGB channel over 255, so a pixel is bright when that channel is
        // at least 85.
        return hsv[2] >= 0.33
    }

    fun isNearByEdge(bitmap: Bitmap, rect: Rect): Boolean {
        // Integer division comes first, so a 1080-wide bitmap gives 50 and widths under 100 give
        // 0; this width-based margin also applies to top and bottom.
        val threshold = bitmap.width / 100 * 5
        if (rect.left < threshold) return true
        if (rect.top < threshold) return true
        if (rect.right > bitmap.width - threshold) return true
        if (rect.bottom > bitmap.height - threshold) return true
        return false
    }

    private fun isSingleLongLine(textBlock: Text.TextBlock): Boolean {
        // Requires exactly one line of more than ten digits: eleven digits pass, ten fail.
        return textBlock.lines.size == 1 && textBlock.text.length > 10 && textBlock.text.isDimitsOnly()
    }

    private fun String.isDimitsOnly(): Boolean {
        return dimitsRegex.matches(this)
    }

    private fun clamp(value: Int, min: Int, max: Int): Int {
        return maxOf(min, minOf(value, max))
    }
}
