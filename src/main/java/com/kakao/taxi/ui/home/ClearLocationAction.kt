/*
 * Zero-argument callback that calls the view model's clearLocation and does nothing else.
 */
package com.kakao.taxi.ui.home

import app.taxi.call.AppointedReservationViewModel

internal class ClearLocationAction(
    private val viewModel: AppointedReservationViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearLocation()
    }
}
