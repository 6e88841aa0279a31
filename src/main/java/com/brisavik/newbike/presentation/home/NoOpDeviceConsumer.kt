/*
 * Accepts a device and discards it, acting as an empty device callback.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

private object NoOpDeviceConsumer : (Device) -> Unit {
    override fun invoke(it: Device) = Unit
}
