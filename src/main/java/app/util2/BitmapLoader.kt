/*
 * Loads content-Uri images as quarter-size bitmaps turned upright by their EXIF orientation, and
 * can cap a bitmap's longer side. getFromUri opens one stream to decode and a second one for EXIF,
 * then passes both results to rotate.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.IOException

object BitmapLoader {

    /**
     * Scales so the longer side equals maxLength while keeping the aspect ratio. For example,
     * 4000x3000 with 2048 gives a ratio of 0.512 and a size of 2048x1536. It returns the same
     * instance when both sides are already below maxLength.
     */
    fun resize(bitmap: Bitmap, maxLength: Int = 2048): Bitmap {
        if (bitmap.width < maxLength && bitmap.height < maxLength) {
            return bitmap
        }
        val ratio = if (bitmap.width < bitmap.height) {
            maxLength / bitmap.height.toDouble()
        } else {
            maxLength / bitmap.width.toDouble()
        }
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * ratio).toInt(),
            (bitmap.height * ratio).toInt(),
            true)
    }

    @Throws(IOException::class)
    fun getFromUri(context: Context, uri: Uri?) = if(uri == null){
        throw FileNotFoundException("uri is null")
    } else {

        val inputStream = context.applicationContext.contentResolver.openInputStream(uri)

        uriToString(context, uri)

        try {
            val opts = BitmapFactory.Options()
            // A sample size of 4 makes 4000x3000 decode as 1000x750.
            opts.inSampleSize = 1 shl 2
            rotate(BitmapFactory.decodeStream(inputStream, null, opts), readExifRotation(context, uri), true)
        } catch (e: Exception) {
            Timber.w("cannot make a file")
            null
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Returns 90, 180 or 270 for those EXIF rotations. Every other tag value, a null stream or an
     * IOException gives 0.
     */
    private fun readExifRotation(context: Context, uri: Uri): Int {
        try {
            val inputStream = context.applicationContext.contentResolver.openInputStream(uri) ?: return 0
            val orientation = inputStream.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }

            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                ExifInterface.ORIENTATION_UNDEFINED -> 0
                else -> 0
            }
        } catch (e: IOException) {
            Timber.e("cannot read exif : $e")
            return 0
        }
    }

    private fun uriToString(context: Context, contentUri: Uri): String {
        return contentUri.toString()
    }

    /**
     * Rotates about the centre, so 90 or 270 swap width and height. With isRecycle, the input is
     * recycled only when a new bitmap was made. Running out of memory yields null.
     */
    fun rotate(image: Bitmap?, orientation: Int, isRecycle: Boolean): Bitmap? = if(image == null){
        null
    } else if (orientation == 0) {
        image
    } else {
        val matrix = Matrix()
        matrix.setRotate((orientation).toFloat(), image.width.toFloat() / 2, image.height.toFloat() / 2)
        try {
            val result = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
            if (isRecycle) {
                if (image != result) {
                    image.recycle()
                }
            }
            result
        } catch (e: OutOfMemoryError) {
            Timber.e(e)
            null
        }
    }
}
