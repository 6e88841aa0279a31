/*
 * Turns picked or stored images into bitmaps and JPEG files. It decodes content URIs at reduced
 * size and turns them upright from their EXIF orientation, scales bitmaps so the longer side fits
 * a limit, and writes JPEGs either into a temporary image cache folder or to a given path.
 * getFromUri chains the decode, readExifRotation and rotateBitmap, while
 * createScaledBitmapFileWithRatio pairs the imported getBitmap with newImageCacheFile. Most
 * failures are logged and turned into null or false rather than thrown.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.core.net.toFile
import androidx.exifinterface.media.ExifInterface
import app.util.getBitmap
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Prefers external cache storage and falls back to internal cache when it is unavailable.
 * createTempFile adds a unique part after the date prefix, so several files made on the same day
 * do not overwrite each other.
 */
private fun newImageCacheFile(context: Context): File {
    val cacheDir =
        File(context.externalCacheDir ?: context.cacheDir, "images").apply {
            if (!exists()) mkdirs()
        }
    return File.createTempFile(
        "JPEG_" + ZonedDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE),
        ".jpg",
        cacheDir,
    )
}

private fun readExifRotation(
    context: Context,
    uri: Uri,
): Int {
    var orientation = 0
    try {
        val imageStream = context.applicationContext.contentResolver.openInputStream(uri) ?: return 0
        val result =
            imageStream.use {
                val exif = ExifInterface(it)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        // Only the four plain rotations map to degrees; mirrored, transposed or unknown EXIF
        // values leave 0, so such images are not rotated.
        when (result) {
            ExifInterface.ORIENTATION_NORMAL -> orientation = 0
            ExifInterface.ORIENTATION_ROTATE_90 -> orientation = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> orientation = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> orientation = 270
        }
        return orientation
    } catch (e: IOException) {
        Timber.e(e, "cannot read exif")
    }

    return orientation
}

// Only a recycling rotation hands back a bitmap; otherwise the result is null.
private fun rotateBitmap(
    image: Bitmap?,
    orientation: Int,
    isRecycle: Boolean,
): Bitmap? {
    if (image == null) return null

    if (orientation == 0) {
        return image
    }

    val matrix = Matrix()
    // The rotation pivots on the centre, and createBitmap fits the transformed bounds, so 90
    // degrees on a 400x300 image gives a 300x400 bitmap.
    matrix.setRotate(orientation.toFloat(), image.width / 2f, image.height / 2f)

    try {
        val oriented = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
        if (isRecycle) {
            var rst = image
            // createBitmap can hand back the source itself, and this check keeps that shared
            // instance from being recycled.
            if (rst != oriented) {
                rst.recycle()
                rst = oriented
            }
            return rst
        }
    } catch (e: OutOfMemoryError) {
        Timber.e(e)
    }

    return null
}

suspend fun createScaledBitmapFileWithRatio(
    context: Context,
    path: String,
    maxLength: Int = 1024,
): File =
    withContext(Dispatchers.IO) {
        val uri = Uri.parse(path)
        val bitmap = context.getBitmap(uri, maxLength)
        val file = newImageCacheFile(context)
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The bitmap is recycled once written, so callers get only the file.
        bitmap.recycle()
        file
    }

fun getFromUri(
    context: Context,
    uri: Uri?,
): Bitmap? {
    if (uri == null) {
        throw FileNotFoundException("uri is null")
    }

    val inputStream: InputStream? = context.applicationContext.contentResolver.openInputStream(uri)
    val options = BitmapFactory.Options()
    // Decodes at a quarter of the width and height, e.g. 4000x3000 becomes 1000x750, to limit
    // memory.
    options.inSampleSize = 4
    try {
        val selectedImageBitmap = BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.close()
        return rotateBitmap(selectedImageBitmap, readExifRotation(context, uri), true)
    } catch (e: Exception) {
        Timber.w("cannot make a file")
    }

    return null
}

fun removeBitmapFile(uriPath: String) {
    val uri = Uri.parse(uriPath)
    // toFile accepts only file-scheme URIs and throws for others such as content URIs.
    val file = uri.toFile()
    file.delete()
}

fun resize(
    bitmap: Bitmap,
    maxLength: Int = 1024,
): Bitmap {
    // Scale so that the longer side becomes maxLength
    val ratio =
        if (bitmap.width < bitmap.height) {
            maxLength.toDouble() / bitmap.height
        } else {
            maxLength.toDouble() / bitmap.width
        }
    // Images smaller than maxLength are enlarged too: 2000x1000 with 1024 gives ratio 0.512 and
    // 1024x512, while 500x250 gives ratio 2.048 and also 1024x512.
    return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
}

fun saveAsFileFromPath(
    bitmap: Bitmap,
    strFilePath: String,
): Boolean {
    try {
        // Returns the result of compress; an unwritable path throws, is logged, and ends up as
        // false below.
        return FileOutputStream(strFilePath).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }

    return false
}
