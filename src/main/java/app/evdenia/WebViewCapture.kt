/*
 * Draws a WebView into a bitmap at its measured size.
 */
package app.evdenia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.webkit.WebView

fun WebView.captureBitmap(): Bitmap {
	measure(0, 0) // Measure with unspecified constraints
	// RGB_565 drops alpha; a zero measured size makes createBitmap throw.
	val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
	draw(Canvas(bitmap))
	return bitmap
}
