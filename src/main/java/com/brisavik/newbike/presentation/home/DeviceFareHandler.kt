/*
 * Acts as a Device callback that hands each device to the home view model's fare-message request.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

internal class DeviceFareHandler(private val fragment: HomeFragment) : (Device) -> Unit {

    override fun invoke(device: Device) {
        fragment.homeViewModel.requestDeviceFareMessage(device)
    }
}
