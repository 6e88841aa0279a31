/*
 * Reads the selected device from home state by invoking its Async, which yields null when it holds
 * no value.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

object SelectedDeviceSelector : (HomeState) -> Device? {
    override fun invoke(state: HomeState): Device? {
        return state.selectedDeviceInfoAsync.invoke()
    }
}
