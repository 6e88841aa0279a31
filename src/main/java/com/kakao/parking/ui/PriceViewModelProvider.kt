package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import o.a.b.b.e.a.getViewModel

internal class PriceViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ParkingPriceViewModel {
    /**
     * The activity is asked on each call, and ParkingPriceViewModel::class picks the type; a null
     * qualifier, state producer or parameters is passed through unchanged.
     */
    override fun invoke(): ParkingPriceViewModel = activity.getViewModel(
        qualifier,
        stateProducer,
        ownerProducer,
        ParkingPriceViewModel::class,
        parameters
    )
}
