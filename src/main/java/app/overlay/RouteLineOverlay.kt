/*
 * Wraps a map route line as an overlay and removes the line from the map when the overlay is
 * removed.
 */
package app.overlay

import com.kakao.vectormap.route.RouteLine

internal class RouteLineOverlay(val overlay: RouteLine) : Overlay {

    override fun onRemoved() {
        overlay.remove()
    }
}
