/*
 * Routes a pin by its category. Origin, destination and service-provider pins are each stored in
 * the matching activity field, and their image is loaded as the corresponding marker type.
 */
package com.kakao.taxi.ui

import com.kakao.taxi.ui.WaitingActivity.PinType
import app.links.Pin as PinInfo
import app.links.Pin.Category as PinCategory

/** Stores the pin info for its category and loads the matching marker image. */
class ImageCategoryHandler(private val pinInfo: PinInfo, private val activity: WaitingActivity) {
    fun handle() {
        // Pins of any other category are ignored, and activity state and markers stay unchanged.
        when (pinInfo.category) {
            PinCategory.ORIGIN -> {
                activity.originPin = pinInfo
                activity.loadDaMarkerImage(pinInfo.image, PinType.ORIGIN)
            }
            PinCategory.DESTINATION -> {
                activity.destinationPin = pinInfo
                activity.loadDaMarkerImage(pinInfo.image, PinType.DESTINATION)
            }
            PinCategory.SERVICE_PROVIDER -> {
                activity.taxiPin = pinInfo
                activity.loadDaMarkerImage(pinInfo.image, PinType.TAXI)
            }
            else -> {
            }
        }
    }
}
