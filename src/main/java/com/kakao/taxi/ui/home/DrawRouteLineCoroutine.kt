/*
 * Draws a route line on the map from the coordinate segments. It creates the line on home the
 * first time and replaces its segments on later calls.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.FragmentActivity
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.route.RouteLineOptions

/** LatLng 리스트로 경로 라인. */
internal class DrawRouteLineCoroutine(
    private val segments: List<List<Double>>,
    private val home: HomeMapController2,
    private val activity: FragmentActivity,
) {

    suspend operator fun invoke(kakaoMap: KakaoMap) {
        // At least two entries are needed in segments; with one or none, nothing is drawn or
        // changed.
        if (segments.isEmpty() || segments.size <= 1) return
        if (home.routeLine == null) {
            val layer = kakaoMap.routeLineManager?.layer
            val routeLine = layer?.addRouteLine(
                RouteLineOptions.from(listOf(home.createRouteLineSegment(segments, activity))),
            )
            routeLine?.show()
            // Storing the line sends later calls to the changeSegments branch, so no second line
            // is added.
            home.routeLine = routeLine
        } else {
            home.routeLine?.changeSegments(listOf(home.createRouteLineSegment(segments, activity)))
        }
    }
}
