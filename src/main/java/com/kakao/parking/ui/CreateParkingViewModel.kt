package com.kakao.parking.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import o.a.b.b.e.a.getViewModel

class CreateParkingViewModel(
        private val activity: ComponentActivity,
        private val qualifier: o.a.c.j.a,
        private val parameters: (() -> o.a.c.i.a)?,
        private val owner: (() -> o.a.b.b.a)?,
        private val extras: (() -> o.a.b.b.a)?
) : Function0<ViewModel> {

    /**
     * Always resolves ParkingPriceViewModel; the nullable parameters, owner and extras lambdas are
     * passed on unchanged.
     */
    override fun invoke(): ViewModel = activity.getViewModel(qualifier, parameters, owner, ParkingPriceViewModel::class, extras)
}
