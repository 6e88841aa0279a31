/*
 * Calls the fragment's return-lock dialog with a flag telling whether the trip's device type is
 * BB, but only when a trip and device type exist.
 */
package com.brisavik.newbike.presentation.riding

import com.brisavik.newbike.domain.model.Device

internal class BikeTypeFlagSetter(
    private val fragment: RidingFragment
) : Function1<State, Unit> {
    override fun invoke(state: State) {
        val deviceType = state.trip?.device?.deviceType
        if (deviceType != null) {
            fragment.showReturnLockDialog(deviceType == Device.Type.BB)
        }
    }
}
