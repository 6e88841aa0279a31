/*
 * Turns Android views and drawable resources into ARGB_8888 bitmaps, and caches the resource-based
 * ones in a shared concurrent map under the key resId.toString(). Implementers supply the context,
 * the map, and the info-window and marker bitmaps. Vector drawables and views rendered with
 * optional sizes are rescaled by the screen's vertical dpi. PNG decodes keep their pixel size.
 * Because vector and PNG lookups use the same key, a bitmap cached by one method is returned by
 * the other for the same id.
 */
package map.bitmap2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import app.map.model.MapItem
import app.map6.MapLayerItem
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

interface BitmapProvider {
    val context: Context
    val bitmapCacheMap: ConcurrentHashMap<String, Bitmap>

    /**
     * Drops every cached bitmap, so later lookups rebuild from resources.
     */
    fun clear() {
        bitmapCacheMap.clear()
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its own preferred size. Layout must run before
     * draw, or the view has no bounds. Unlike the sized variant, the result is not rescaled, and a
     * zero measured size makes createBitmap throw.
     */
    fun View.getBitmap(): Bitmap {
        this.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        this.layout(0, 0, this.measuredWidth, this.measuredHeight)
        val bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888)
        this.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * A null dimension is left for the view to choose, while a non-null one is forced exactly. The
     * drawn bitmap is then rescaled by scaleBitmapToDpi.
     */
    fun View.getBitmapForKakaoMap(width: Int? = null, height: Int? = null): Bitmap {
        this.measure(
            if (width != null) View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) else View.MeasureSpec.UNSPECIFIED,
            if (height != null) View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) else View.MeasureSpec.UNSPECIFIED
        )
        this.layout(0, 0, this.measuredWidth, this.measuredHeight)

        val bitmap = Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888)
        this.draw(Canvas(bitmap))

        return scaleBitmapToDpi(bitmap = bitmap, context = this.context)
    }

    /**
     * On a cache miss, draws the drawable at its intrinsic size, then stores and returns the
     * scaled copy. A missing drawable, or any exception such as a negative intrinsic size reaching
     * createBitmap, yields null and caches nothing.
     */
    fun getBitmapFromVectorDrawable(resId: Int): Bitmap? {
        try {
            val drawableId = resId.toString()
            var bitmap = bitmapCacheMap[drawableId]
            if (bitmap == null) {
                val drawable = ContextCompat.getDrawable(context, resId) ?: return null
                val targetBitmap =
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(targetBitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)

                bitmap = scaleBitmapToDpi(bitmap = targetBitmap, context = context)
                bitmapCacheMap[drawableId] = bitmap
            }
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }

    fun getBitmapFromPNGDrawable(resId: Int): Bitmap? {
        try {
            val drawableId = resId.toString()
            var bitmap: Bitmap? = bitmapCacheMap[drawableId]
            if (bitmap == null) {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                // Disabling inScaled keeps the resource's own pixel size whatever the device
                // density, and this bitmap is not passed through scaleBitmapToDpi.
                options.inScaled = false
                options.inPremultiplied = false
                bitmap = BitmapFactory.decodeResource(context.resources, resId, options)
                // If decodeResource returns null, this call throws and the catch returns null.
                bitmap.setHasAlpha(true)
                bitmapCacheMap[drawableId] = bitmap
            }
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }

    fun getInfoWindowBitmap(infoWindowItem: MapItem): Bitmap?

    suspend fun getMarkerBitmap(markerItem: MapLayerItem): Bitmap?

    private fun scaleBitmapToDpi(bitmap: Bitmap, context: Context): Bitmap {
        // With ydpi 480, f = 320 / 480 ≈ 0.667, so a 96×48 bitmap becomes 64×32. With ydpi 160, it
        // doubles to 192×96.
        val densityDpi = context.resources.displayMetrics.ydpi
        val f = 320.0 / densityDpi
        val width: Int = (bitmap.width * f).roundToInt()
        val height: Int = (bitmap.height * f).roundToInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        // DENSITY_NONE: the bitmap is not rescaled again when drawn
        scaledBitmap.density = 0
        return scaledBitmap
    }
}
