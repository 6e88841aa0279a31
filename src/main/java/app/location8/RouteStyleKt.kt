/*
 * Converts route link point strings into vector-map LatLngs, maps traffic-state codes to color
 * resources, and builds route line styles. The styles resolve those resources through the plugin's
 * application context.
 */
package app.location8

import app.resources3.ColorRes
import androidx.core.content.ContextCompat
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.LinkDetails
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineStyle
import com.kakao.vectormap.route.RouteLineStyles

fun LinkDetails.toLatLngList(): List<LatLng> {
    // points holds space-separated "lng,lat" pairs, and index 1 is used as latitude. For example,
    // "127.1,37.5 127.2,37.6" gives (37.5, 127.1) and (37.6, 127.2). A token with an odd number of
    // values makes pair[1] throw.
    return points.split(' ')
        .flatMap {
            it.split(',').chunked(2).map { pair ->
                LatLng.from(pair[1].toDouble(), pair[0].toDouble())
            }
        }
}

/**
 * trafficState must be the ordinal of a RouteTraffic constant; any value not matched falls back to
 * the normal traffic color.
 */
fun getTrafficRouteColor(trafficState: Int) =
    when {
        (trafficState == LinkDetails.RouteTraffic.BLOCK.ordinal)
            ||
                (trafficState == LinkDetails.RouteTraffic.JAM.ordinal) -> {
            ColorRes.taxi_route_traffic_jam_or_block
        }

        (trafficState == LinkDetails.RouteTraffic.DELAY.ordinal) -> {
            ColorRes.taxi_route_traffic_delay
        }

        (trafficState == LinkDetails.RouteTraffic.SLOW.ordinal) -> {
            ColorRes.taxi_route_traffic_slow
        }

        (trafficState == LinkDetails.RouteTraffic.NORMAL.ordinal)
            ||
                (trafficState == LinkDetails.RouteTraffic.UNKNOWN.ordinal) -> {
            ColorRes.taxi_route_traffic_normal
        }

        (trafficState == LinkDetails.RouteTraffic.NON_BACKGROUND.ordinal) -> {
            ColorRes.taxi_route_non_select_bg
        }

        (trafficState == LinkDetails.RouteTraffic.NON_POLYLINE.ordinal) -> {
            ColorRes.taxi_route_non_select_polyline
        }

        else -> ColorRes.taxi_route_traffic_normal
    }

fun getRouteLineStyles(color: Int, strokeColor: Int, widthSize: Int, strokeSize: Int): RouteLineStyles {
    // color and strokeColor are color resource ids resolved with ContextCompat. A strokeColor of
    // -1 skips the lookup and is passed through as the raw int -1.
    return RouteLineStyles.from(
        RouteLineStyle.from(
            widthSize.toFloat(),
            ContextCompat.getColor(TaxiPlugin.applicationContext, color),
            strokeSize.toFloat(),
            if (strokeColor != -1) ContextCompat.getColor(TaxiPlugin.applicationContext, strokeColor) else strokeColor
        )
    )
}
