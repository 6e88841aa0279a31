package afterdispatch

import app.links.Pin

interface MapPinListener {
    fun showPinMarker(type: Pin)
    /**
     * Clicks pass only a Pin.Category, while showPinMarker gets the full Pin.
     */
    fun onClickPinMarker(type: Pin.Category)
    fun showRidingAdPin()
    fun onClickRidingAdPin(url: String)
}
