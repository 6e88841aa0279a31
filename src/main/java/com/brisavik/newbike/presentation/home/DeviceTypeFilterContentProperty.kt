/*
 * Selects the device-type filter content from State for DeviceFilterDialog to observe.
 */
package com.brisavik.newbike.presentation.home

internal val DeviceTypeFilterContentProperty = State::deviceTypeFilterAdapterContent
