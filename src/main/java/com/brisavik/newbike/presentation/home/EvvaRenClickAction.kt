/*
 * Handles a tap on a device's image by always tracking it, then either showing a not-registered
 * toast or opening the viewer activity for that device and image.
 */
package com.brisavik.newbike.presentation.home

import analytics3.EventTracker
import app.bike.res.BikeStringIds
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.presentation.BikeEvvaRenViewActivity

internal class EvvaRenClickAction(
    private val fragment: HomeFragment,
) : Function2<EvvaRen?, Device, Unit> {

    override fun invoke(image: EvvaRen?, device: Device) {
        EventTracker.homeEvvaRenClick(device)
        // A null image tracks a second event and ends at the toast, opening nothing.
        if (image == null) {
            EventTracker.homeNotSupportedAlteLioButtonClick()
            fragment.showToastResource(BikeStringIds.bike_parking_photo_not_registered)
            return
        }
        val context = fragment.requireContext()
        fragment.openActivity(
            BikeEvvaRenViewActivity.getIntent(context, device, image)
        )
    }
}
