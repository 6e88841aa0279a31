package kakaomap

import android.graphics.Color
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle

private const val TRAFFIC_EVENT_LAYER_ID = "traffic_event"

/**
 * Draws each event link as a line on its own layer, replacing what that layer held; links with
 * fewer than two points are skipped, as a line needs two.
 */
fun KakaoMap.drawTrafficEvents(events: List<TrafficEvent>) {
    val manager = routeLineManager ?: return
    val layer = manager.getLayer(TRAFFIC_EVENT_LAYER_ID) ?: manager.addLayer(TRAFFIC_EVENT_LAYER_ID, 0)
    layer.removeAll()
    val style = RouteLineStyle.from(12f, Color.DKGRAY)
    events.flatMap { it.links }
        .map { it.points }
        .filter { it.size > 1 }
        .forEach { points ->
            layer.addRouteLine(
                RouteLineOptions.from(RouteLineSegment.from(points.map { LatLng.from(it.lat, it.lng) }, style)),
            )
        }
}
