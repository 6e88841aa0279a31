/*
 * A no-argument callback that passes its fixed device to onDevice each time it is invoked.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

internal class RunDeviceAction(
    private val onDevice: (Device) -> Unit,
    private val device: Device,
) : () -> Unit {
    override fun invoke() = onDevice(device)
}
