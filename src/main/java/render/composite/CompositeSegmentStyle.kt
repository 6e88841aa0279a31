/*
 * Asks every segment styler for a polyline's style and keeps the last non-null result; a styler
 * that throws is logged and skipped.
 */
package render.composite

import app.map.style.SegmentStyleItem
import app.map.style.SegmentStyler
import app.polyline.Polyline2
import timber.log.Timber

class CompositeSegmentStyle(private val list: List<SegmentStyler>) : SegmentStyler {
    override fun getSegmentStyleItem(data: Polyline2): SegmentStyleItem? {
        var result: SegmentStyleItem? = null
        list.forEach { provider ->
            try {
                provider.getSegmentStyleItem(data)?.also { result = it }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // This warning is logged on every call, whether or not a style was found.
        Timber.w("getSegmentStyleItem data($data)")
        return result
    }
}
