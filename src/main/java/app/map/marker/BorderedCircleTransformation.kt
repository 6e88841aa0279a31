/*
 * Crops a bitmap to a circle and strokes a colored ring around it, for use as a Coil
 * transformation. The circle's diameter is the shorter edge of the input. The constructor values
 * set up the ring paint and also form the cache key.
 */
package app.map.marker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.ColorInt
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.floor
import kotlin.math.min

class BorderedCircleTransformation(
    @ColorInt borderColor: Int,
    borderWidthInPx: Float,
) : Transformation {
    /**
     * Stroke paint for the ring, built on first use. The ring is drawn at radius r minus half the
     * width rounded down, so width 3 gives r - 1, and the stroke centred on that radius falls
     * mostly inside the bitmap.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidthInPx
        }
    }

    /**
     * Built from the class name plus both constructor values, so Coil caches results separately
     * for each color and width pair.
     */
    override val cacheKey: String =
        "${BorderedCircleTransformation::class.java.name}-$borderColor-$borderWidthInPx"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BorderedCircleTransformation

        return paint == other.paint
    }

    override fun hashCode(): Int {
        return paint.hashCode()
    }

    override suspend fun transform(
        input: Bitmap,
        size: Size,
    ): Bitmap {
        // A separate paint whose default FILL style makes the first circle an opaque disc, which
        // SRC_IN then uses as a mask.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val size = min(input.width, input.height)
        val r = size / 2f

        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        canvas.drawCircle(r, r, r, paint)

        // Keep only the part of the source that lies inside the circle
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Centres the source on the square. A 200x100 input gives size 100 and r 50, so the offset
        // is (-50, 0) and only the middle 100x100 is drawn.
        canvas.drawBitmap(input, r - input.width / 2f, r - input.height / 2f, paint)

        // Draw the border of the circle
        canvas.drawCircle(
            r,
            r,
            r - floor(this.paint.strokeWidth / 2.0).toFloat(),
            this.paint,
        )
        return output
    }
}
