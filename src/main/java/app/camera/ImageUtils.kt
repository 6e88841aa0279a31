/*
 * Extension helpers for camera frames: rotating a bitmap, awaiting a Play services Task from a
 * coroutine, and converting an ML Kit InputImage's planes into a Bitmap by packing them as NV21
 * and going through JPEG.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun Bitmap.rotate(rotationDegrees: Int): Bitmap {
    val matrix = Matrix()
    // A 90-degree rotation swaps the dimensions, so a 640x480 bitmap becomes 480x640.
    matrix.preRotate(rotationDegrees.toFloat())
    return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, false)
}

/**
 * Resumes with the result on success and with null on failure, so callers check for null instead
 * of catching an exception.
 */
suspend fun <T> Task<T>.suspend(): T? {
    return suspendCoroutine { cont ->
        this
            .addOnSuccessListener(FunctionSuccessListener { cont.resume(it) })
            .addOnFailureListener { cont.resume(null) }
    }
}

fun InputImage.toBitmap(): Bitmap? {
    // Returns null when the image has no planes or fewer than three.
    val yBuffer = planes?.getOrNull(0)?.buffer ?: return null
    val uBuffer = planes?.getOrNull(2)?.buffer ?: return null

    // Sizes are read before get(), which advances each buffer's position.
    val ySize = yBuffer.remaining()
    val uSize = uBuffer.remaining()

    val nv21 = ByteArray(ySize + uSize)

    // NV21 buffer: Y plane followed by the chroma plane
    yBuffer.get(nv21, 0, ySize)
    uBuffer.get(nv21, ySize, uSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, this.width, this.height, null)
    return ByteArrayOutputStream().use { out ->
        yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, out)
        val imageBytes = out.toByteArray()
        // Returns null if the JPEG bytes cannot be decoded.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}
