/*
 * Fans each bitmap request out to every provider in list order and keeps the last non-null bitmap,
 * so later providers override earlier ones. A provider that throws is logged and skipped.
 */
package render.composite

import android.content.Context
import android.graphics.Bitmap
import map.bitmap2.BitmapProvider
import app.map.model.MapItem
import app.map6.MapLayerItem
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.ConcurrentHashMap

class CompositeBitmapProvider(override val context: Context, private val list: List<BitmapProvider>) : BitmapProvider {
    override val bitmapCacheMap: ConcurrentHashMap<String, Bitmap> = ConcurrentHashMap()

    override fun clear() {
        list.forEach { it.clear() }
    }

    /**
     * Results X, null, Y give Y; null comes back only when no provider answers.
     */
    override fun getInfoWindowBitmap(infoWindowItem: MapItem): Bitmap? {
        var bitmap: Bitmap? = null
        list.forEach { provider ->
            try { provider.getInfoWindowBitmap(infoWindowItem)?.also { bitmap = it } } catch (e: Exception) { Timber.e(e)  }
        }
        return bitmap
    }

    /**
     * CancellationException is rethrown so coroutine cancellation reaches the caller instead of
     * being logged as a failure.
     */
    override suspend fun getMarkerBitmap(markerItem: MapLayerItem): Bitmap? {
        var bitmap: Bitmap? = null
        list.forEach { provider ->
            try { provider.getMarkerBitmap(markerItem)?.also { bitmap = it } } catch (e: CancellationException) { throw e } catch (e: Exception) { Timber.e(e)  }
        }
        return bitmap
    }
}
