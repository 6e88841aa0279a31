/*
 * Callback object that forwards each reservation state, null included, unchanged to the fragment's
 * option view model.
 */
package com.kakao.taxi.ui.home

import app.reservation.ServiceMarker

internal class SetReservationStateAction(
    private val fragment: OptionSelectFragment
) : (ServiceMarker?) -> Unit {

    override fun invoke(state: ServiceMarker?) {
        fragment.optionViewModel.setReservationState(state)
    }
}
