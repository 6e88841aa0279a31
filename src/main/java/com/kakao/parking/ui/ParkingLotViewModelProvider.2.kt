package com.kakao.parking.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.ParkingLotViewModel
import o.a.b.b.e.a.getViewModel

internal class ParkingLotViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: o.a.c.j.a?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> o.a.b.b.a,
    private val parameters: (() -> o.a.c.i.a)?
) : () -> ParkingLotViewModel {
    /**
     * The activity is asked on each call, and ParkingLotViewModel::class picks the type; a null
     * qualifier, state producer or parameters is passed through unchanged.
     */
    override fun invoke(): ParkingLotViewModel = activity.getViewModel(
        qualifier,
        stateProducer,
        ownerProducer,
        ParkingLotViewModel::class,
        parameters
    )
}
