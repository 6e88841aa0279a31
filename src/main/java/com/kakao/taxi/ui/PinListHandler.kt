package com.kakao.taxi.ui

import com.kakao.t.core.common.utils.ThreadUtils
import com.kakao.t.plugin.pin.PinInfo

internal class PinListHandler(
    private val activity: WaitingActivity
) : (List<PinInfo>) -> Unit {
    /**
     * Each pin is logged on the calling thread, but its fields and image are applied on the main
     * thread.
     */
    override fun invoke(pins: List<PinInfo>) {
        for (pin in pins) {
            p.a.a.d("updatePins ${pin.category.name} ${pin.image} ${pin.url}")
            // Each pin is posted separately, so they are applied in list order.
            ThreadUtils.runOnMainThread {
                // Categories other than these three are ignored.
                when (pin.category) {
                    PinInfo.Category.ORIGIN -> {
                        activity.originPinUrl = pin.url
                        activity.loadPin(pin.image, WaitingActivity.PinType.ORIGIN)
                    }
                    PinInfo.Category.DESTINATION -> {
                        activity.destinationPinUrl = pin.url
                        activity.loadPin(pin.image, WaitingActivity.PinType.DESTINATION)
                    }
                    PinInfo.Category.TAXI -> {
                        activity.taxiPinUrl = pin.url
                        activity.loadPin(pin.image, WaitingActivity.PinType.TAXI)
                    }
                    else -> Unit
                }
            }
        }
    }
}
