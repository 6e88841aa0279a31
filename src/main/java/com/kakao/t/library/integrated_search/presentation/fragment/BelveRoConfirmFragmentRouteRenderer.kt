/*
 * Draws traffic-event lines on a dedicated map layer and shows or hides the guide view. It keeps
 * the fragment's trafficEvents list matched to what is drawn. Lines appear only when there are
 * events and the zoom level is at least 15. Otherwise the layer and the list are both cleared.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import android.view.View
import app.kakaomap2.getOrAddLayer
import app.resources8.ColorResources
import com.kakao.t.library.core.model.TrafficEvent
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle

internal class BelveRoConfirmFragmentRouteRenderer(
    private val events: List<TrafficEvent>,
    private val fragment: BelveRoConfirmFragment
) : Function1<KakaoMap, Unit> {
    public override fun invoke(map: KakaoMap) {
        val isFeatureEnabled: Boolean = !this.events.isEmpty()
        // Example: three events at zoom 14 give false, which hides the guide and clears the lines.
        // The same events at zoom 15 draw them.
        val branch = isFeatureEnabled && map.getZoomLevel() >= 15
        val trafficEventsGuide: View = this.fragment.binding.trafficEventsGuide
        // 0 is View.VISIBLE and 8 is View.GONE.
        trafficEventsGuide.setVisibility(if (branch) 0 else 8)
        if (branch) {
            // The redraw is skipped when the counts match and every stored event id appears among
            // the new ids.
            if (this.fragment.trafficEvents.size == this.events.size) {
                // 표시 중인 이벤트가 모두 그대로면 다시 그리지 않음
                if (this.fragment.trafficEvents.all { event -> this.events.map { it.id }.contains(event.id) }) {
                    return
                }
            }
            // The old lines are removed before the list is replaced, so lines from the previous
            // set don't stay on the map.
            map.getRouteLineManager()?.getOrAddLayer("mapLayerIdTrafficEvent")?.removeAll()
            this.fragment.trafficEvents.clear()
            this.fragment.trafficEvents.addAll(this.events)
            // All segments share one style: width 12, colored with the neutral1 resource.
            val style: RouteLineStyle = RouteLineStyle.from(12.0f, this.fragment.requireContext().getColor(ColorResources.neutral1))
            // Each link of each event becomes its own segment. Point lists with fewer than two
            // points are dropped because a line needs two ends.
            val segments = this.fragment.trafficEvents
                .flatMap { it.links }
                .map { it.points }
                .filter { it.size > 1 }
            for (points in segments) {
                map.getRouteLineManager()?.getOrAddLayer("mapLayerIdTrafficEvent")?.addRouteLine(
                    RouteLineOptions.from(RouteLineSegment.from(points.map { LatLng.from(it.lat, it.lng) }, style))
                )
            }
        } else {
            // Clearing the list forces a redraw the next time events become visible, because a
            // stored size of 0 never matches a non-empty list.
            this.fragment.trafficEvents.clear()
            map.getRouteLineManager()?.getOrAddLayer("mapLayerIdTrafficEvent")?.removeAll()
        }
    }
}
