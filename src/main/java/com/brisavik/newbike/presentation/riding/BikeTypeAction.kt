/*
 * Reads the trip's device type from state and shows the basic-bike completion dialog with true
 * only for type BB; a null trip, device or type shows nothing.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Device

internal class BikeTypeAction(private val fragment: RidingFragment) : Function1<State, Unit> {
    override fun invoke(state: State) {
        state.trip?.device?.deviceType?.let { deviceType ->
            this.fragment.showBasicBikeCompleteDialog(deviceType == Device.Type.BB)
        }
    }
}
