/*
 * Picks the selected device from a HomeState, giving null whenever its Async carries no value.
 */
package com.brisavik.newbike.presentation.home

import com.brisavik.newbike.domain.model.Device

object SelectedDeviceInfoSelector : (HomeState) -> Device? {
    override fun invoke(state: HomeState): Device? {
        return state.selectedDeviceInfoAsync.invoke()
    }
}
