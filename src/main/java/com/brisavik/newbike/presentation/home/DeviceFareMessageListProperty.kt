/*
 * Returns the device fare message list from a HomeState, still wrapped in its Async load status.
 */
package com.brisavik.newbike.presentation.home

import com.airbnb.mvrx.Async
import com.brisavik.newbike.domain.model.FareMessage

object DeviceFareMessageListProperty {
    operator fun invoke(
        state: HomeState,
    ): Async<List<FareMessage>> {
        return state.deviceFareMessageListAsync
    }
}
