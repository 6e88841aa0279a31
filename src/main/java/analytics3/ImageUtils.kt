/*
 * Loads, orients, scales and saves bitmaps. getFromUri decodes a content URI at reduced size, gets
 * degrees from getExifRotation through a second stream, and hands both to rotate, which may
 * recycle the original. resize and the save methods stand alone; saving writes JPEG at quality 100
 * and reports failure as false.
 */
package analytics3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ImageUtils {

    /**
     * Uses a fresh stream because the decode stream is already consumed; only the three plain
     * rotation tags give degrees, and mirrored, missing or unreadable orientation gives 0.
     */
    private fun getExifRotation(context: Context, uri: Uri): Int {
        return try {
            context.applicationContext.contentResolver.openInputStream(uri)?.use { stream ->
                val exif = ExifInterface(stream)
                val orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                stream.close()
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    -1 -> 0
                    else -> 0
                }
            } ?: 0
        } catch (e: IOException) {
            Timber.w(e, "cannot read exif")
            0
        }
    }

    fun getFromUri(context: Context, uri: Uri?): Bitmap? {
        if (uri == null) throw FileNotFoundException("uri is null")
        val stream = context.applicationContext.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options().apply {
            // Decodes at a quarter of each dimension, so 4000x3000 becomes 1000x750, about a
            // sixteenth of the pixels.
            inSampleSize = 4
        }
        return try {
            val bitmap = BitmapFactory.decodeStream(stream, null, options)
            stream?.close()
            // Passing true lets rotate recycle the decoded bitmap once a rotated copy exists, so
            // only one full bitmap survives.
            rotate(bitmap, getExifRotation(context, uri), true)
        } catch (e: java.lang.Exception) {
            Timber.w("cannot make a file")
            null
        }
    }

    fun resize(bitmap: Bitmap, maxLength: Int = 1024): Bitmap {
        // Scales by the longer side so the aspect ratio is kept: 4000x3000 with maxLength 1024
        // gives scale 0.256 and 1024x768, and images whose longer side is under maxLength are
        // enlarged.
        val refSection: Int = if (bitmap.width < bitmap.height) bitmap.height else bitmap.width
        val scale = maxLength / refSection.toDouble()

        return Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
        )
    }

    fun rotate(image: Bitmap?, orientation: Int, isRecycle: Boolean): Bitmap? {
        image?.let {
            // With no rotation the input is returned untouched and never recycled.
            if (orientation == 0) return image
            val matrix = Matrix()
            matrix.setRotate(orientation.toFloat(), it.width / 2f, it.height / 2f)
            try {
                val converted: Bitmap = Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true)
                // createBitmap may hand back the same object, so recycling is skipped then to
                // avoid destroying the result.
                return if (isRecycle && (image != converted)) {
                    image.recycle()
                    converted
                } else {
                    converted
                }
            } catch (e: OutOfMemoryError) {
                Timber.w(e)
                return null
            }

        }

        return null
    }

    fun saveAsFile(bitmap: Bitmap, file: File): Boolean {
        return try {
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            }
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
    }

    fun saveAsFileFromPath(bitmap: Bitmap, strFilePath: String): Boolean {
        return try {
            val fileOutputStream = FileOutputStream(strFilePath)
            // 파일 압축(.JPEG, .PNG)시, .PNG는 투명값 적용, .JPEG는 투명값 미적용
            val compress = fileOutputStream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            fileOutputStream.close()
            // Returns the result of compress, so a failed encode also gives false.
            return compress
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
    }
}
