package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.FileNotFoundException

/** Decodes the image at [uri], scaled down (never up) so that its longer side is at most [maxLength] pixels. */
fun Context.getBitmap(uri: Uri, maxLength: Int): Bitmap {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, bounds) }
    // Whole halvings first (cheap while decoding), then the exact scale.
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxLength) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    val decoded = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it, null, options) }
        ?: throw FileNotFoundException("cannot decode $uri")
    val ratio = maxLength.toFloat() / maxOf(decoded.width, decoded.height)
    if (ratio >= 1f) return decoded
    return Bitmap.createScaledBitmap(decoded, (decoded.width * ratio).toInt(), (decoded.height * ratio).toInt(), true)
}
