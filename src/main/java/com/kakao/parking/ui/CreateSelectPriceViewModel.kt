package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.parking.presentation.ParkingLotViewModel
import o.a.b.b.e.a.getViewModel

class CreateSelectPriceViewModel(
        private val activity: ComponentActivity,
        private val qualifier: o.a.c.j.a,
        private val parameters: (() -> o.a.c.i.a)?,
        private val owner: (() -> o.a.b.b.a)?,
        private val extras: (() -> o.a.b.b.a)?
) : Function0<ViewModel> {

    /**
     * Resolves ParkingLotViewModel, not a price model; the nullable lambdas are passed to
     * getViewModel unchanged.
     */
    override fun invoke(): ViewModel = activity.getViewModel(qualifier, parameters, owner, ParkingLotViewModel::class, extras)
}
