/*
 * Loads a picture from a content Uri as a downsampled bitmap turned upright from its EXIF
 * orientation, and offers resize, rotate and JPEG-save helpers. getFromUri decodes from one
 * stream, then getExifRotation opens a second stream on the same Uri. The resulting angle goes to
 * rotate, which recycles the decoded source. Decode or rotation failures are logged and yield
 * null.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.kakao.rentcar.vertical.RentcarNonFatalException
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import timber.log.Timber

object BitmapHelper {

	/**
	 * Only the 90, 180 and 270 orientation tags map to angles; mirrored or other tags, a null
	 * stream or an IOException all give 0.
	 */
	private fun getExifRotation(context: Context, uri: Uri): Int {
		try {
			val input = context.applicationContext.contentResolver.openInputStream(uri) ?: return 0
			val orientation: Int = input.use {
				val exif = ExifInterface(it)
				exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL
				)
			}
			if (orientation != -1) {
				when (orientation) {
					ExifInterface.ORIENTATION_ROTATE_90 -> {
						return 90
					}

					ExifInterface.ORIENTATION_ROTATE_180 -> {
						return 180
					}

					ExifInterface.ORIENTATION_ROTATE_270 -> {
						return 270
					}
				}
			}
		} catch (e: IOException) {
			Timber.e(RentcarNonFatalException("cannot read exif : $e"))
		}
		return 0
	}

	@Throws(FileNotFoundException::class)
	fun getFromUri(context: Context, pictureUri: Uri?): Bitmap? {
		val cr = context.applicationContext.contentResolver
		val input: InputStream?
		if (pictureUri == null) {
			throw FileNotFoundException("uri is null")
		}
		input = cr.openInputStream(pictureUri)
		val options = BitmapFactory.Options().apply {
			// Decodes at a quarter of each side, so a 4000x3000 photo becomes 1000x750.
			inSampleSize = 4
		}
		try {
			val bitmap = BitmapFactory.decodeStream(input, null, options)
			input?.close()
			return rotate(bitmap, getExifRotation(context, pictureUri), true)
		} catch (e: Exception) {
			Timber.w("cannot make a file")
		}
		return null
	}

	fun resize(bitmap: Bitmap, maxLength: Int = 1024): Bitmap {
		// Scales by the longer side: 4000x3000 with maxLength 1024 gives a ratio of 0.256 and
		// 1024x768, and images smaller than maxLength are enlarged.
		val ratio = (maxLength.toDouble()) / (if (bitmap.width < bitmap.height) bitmap.height else bitmap.width)
		return Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
	}

	fun rotate(image: Bitmap?, orientation: Int, isRecycle: Boolean): Bitmap? {
		var retVal: Bitmap? = null
		if (image == null) {
			return null
		}
		if (orientation == 0) {
			return image
		}
		try {
			val matrix = Matrix()
			// Rotates about the centre; createBitmap fits the rotated bounds, so 90 or 270 swaps
			// width and height.
			matrix.setRotate(orientation.toFloat(), image.width / 2f, image.height / 2f)
			val bitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
			// Only the recycling path frees the source
			if (isRecycle) {
				// createBitmap can return the source itself, and recycling it then would destroy
				// the result.
				if (bitmap != image) {
					image.recycle()
				}
			}
			retVal = bitmap
		} catch (e: OutOfMemoryError) {
			Timber.e(RentcarNonFatalException(e))
		}
		return retVal
	}

	@Throws(FileNotFoundException::class)
	fun saveAsFileFromPath(bitmap: Bitmap, strFilePath: String): Boolean {
		FileOutputStream(strFilePath).use {
			// Returns compress's success flag; use closes the stream on both success and
			// exception.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
		}
	}
}
