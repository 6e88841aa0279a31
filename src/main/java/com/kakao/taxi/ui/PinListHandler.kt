/*
 * Logs each incoming pin and posts UI-thread work that stores it on the activity and loads its
 * marker image. Origin, destination and service-provider pins map to the origin, destination and
 * taxi marker types; other categories are ignored.
 */
package com.kakao.taxi.ui

import app.links.Pin as PinInfo
import timber.log.Timber

internal class PinListHandler(
    private val activity: WaitingActivity
) : (List<PinInfo>) -> Unit {
    override fun invoke(pins: List<PinInfo>) {
        for (pin in pins) {
            Timber.d("updatePins ${pin.category.name} ${pin.image} ${pin.url}")
            // Each posted block overwrites the activity field, so a later pin of the same category
            // replaces an earlier one.
            activity.runOnUiThread {
                when (pin.category) {
                    PinInfo.Category.ORIGIN -> {
                        activity.originPin = pin
                        activity.loadDaMarkerImage(pin.image, WaitingActivity.PinType.ORIGIN)
                    }
                    PinInfo.Category.DESTINATION -> {
                        activity.destinationPin = pin
                        activity.loadDaMarkerImage(pin.image, WaitingActivity.PinType.DESTINATION)
                    }
                    PinInfo.Category.SERVICE_PROVIDER -> {
                        activity.taxiPin = pin
                        activity.loadDaMarkerImage(pin.image, WaitingActivity.PinType.TAXI)
                    }
                    else -> Unit
                }
            }
        }
    }
}
