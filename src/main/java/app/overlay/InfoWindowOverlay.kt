/*
 * Pairs a map info window with a replaceable click handler, and removes the window from the map
 * when the overlay is removed.
 */
package app.overlay

import com.kakao.vectormap.mapwidget.InfoWindow

internal class InfoWindowOverlay(
    val overlay: InfoWindow,
    var onInfoWindowClick: (InfoWindow) -> Unit
) : Overlay {

    override fun onRemoved() {
        overlay.remove()
    }
}
