/*
 * Draws route lines on a Kakao vector map, one RouteLine per PolylineItem, each built from
 * segments whose points and style come from the item's Polyline2 list through SegmentStyler. init
 * must run first, because it fetches the route line manager and adds the named layer; before that
 * the layer lookup yields null and nothing is drawn. updateRouteLines replaces everything on the
 * layer and records each item with its line in lines, and rollback replays those items to redraw
 * them.
 */
package app.map.camera

import android.content.Context
import app.map.style.SegmentStyler
import app.polyline.Polyline2
import app.polyline.PolylineItem
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineLayer
import com.kakao.vectormap.route.RouteLineManager
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLinePattern
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle

internal class RouteLineController(
    private val context: Context,
    private val config: SegmentStyler
) : MapController {
    private var routeLineManager: RouteLineManager? = null
    /**
     * Shown lines keyed by their source item, which rollback reads back; equal items collapse into
     * one entry even though each is drawn.
     */
    private val lines = mutableMapOf<PolylineItem, RouteLine>()

    private fun createRouteLine(data: PolylineItem): Pair<PolylineItem, RouteLine>? {
        val polylineData = data.data
        val options = createRouteLineOptions(polylineData)
        // A missing layer, when init has not run or the lookup threw, drops this item, and
        // mapNotNull in updateRouteLines skips it.
        val created = getRouteLineLayer()?.addRouteLine(options) ?: return null
        return (data to created)
    }

    private fun createRouteLineOptions(segmentData: List<Polyline2>): RouteLineOptions {
        val segments = segmentData.map { polylines -> createSegment(polylines) }
        // Lines are added hidden and only appear once updateRouteLines calls show on them.
        return RouteLineOptions.from(segments).setVisible(false)
    }

    private fun createSegment(polylineData: Polyline2): RouteLineSegment {
        val points = polylineData.points.map { LatLng.from(it.latitude, it.longitude) }
        val style = createSegmentStyle(polylineData)
        return RouteLineSegment.from(points, style)
    }

    private fun createSegmentStyle(data: Polyline2): RouteLineStyle? {
        // When the styler has no style item for this segment, the segment is built with a null
        // style.
        val style = config.getSegmentStyleItem(data) ?: return null
        // Both colors are resource ids resolved through the context.
        val color = context.getColor(style.color)
        val strokeColor = context.getColor(style.strokeColor)
        val routeLineStyle = RouteLineStyle.from(style.width, color, style.strokeWidth, strokeColor)
        val distance = style.patternDistance
        val assetResId = style.patternAssetId
        // A pattern is applied only when both values are non-null; its spacing is the configured distance.
        if (distance != null && assetResId != null) {
            val pattern = RouteLinePattern.from(assetResId, distance.toFloat())
            routeLineStyle.setPattern(pattern)
        }
        return routeLineStyle
    }

    override fun init(kakaoMap: KakaoMap) {
        routeLineManager = kakaoMap.routeLineManager
        routeLineManager?.addLayer(KEY_ROUTE_LINE_LAYER)
    }

    /**
     * Any throwable from the lookup is treated as if the layer did not exist.
     */
    private fun getRouteLineLayer(): RouteLineLayer? = try {
        routeLineManager?.getLayer(KEY_ROUTE_LINE_LAYER)
    } catch (_: Throwable) {
        null
    }

    fun updateRouteLines(polylineItems: List<PolylineItem>) {
        if (polylineItems.isEmpty()) {
            clear()
            return
        }

        // Earlier lines are removed first, so each call replaces rather than appends.
        clear()
        polylineItems
            .mapNotNull { createRouteLine(it) }
            .onEach { (item, line) ->
                line.show()
                lines[item] = line
            }
    }

    override fun clear() {
        getRouteLineLayer()?.removeAll()
        lines.clear()
    }

    override suspend fun rollback() {
        // The keys are copied before clearing, because updateRouteLines clears lines again and
        // would otherwise see an empty key set.
        val currentItems = lines.keys.toList()
        lines.clear()
        updateRouteLines(currentItems)
    }

    companion object {
        private const val KEY_ROUTE_LINE_LAYER = "KEY_ROUTE_LINE_LAYER"
    }
}
