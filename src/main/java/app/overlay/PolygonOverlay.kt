/*
 * Wraps a map polygon as an overlay and removes the polygon from the map when the overlay is
 * removed.
 */
package app.overlay

import com.kakao.vectormap.shape.Polygon

internal class PolygonOverlay(val overlay: Polygon) : Overlay {

    override fun onRemoved() {
        overlay.remove()
    }
}
