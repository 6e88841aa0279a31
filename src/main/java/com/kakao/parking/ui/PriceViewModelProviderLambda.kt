package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Looks up a ParkingPriceViewModel with the activity as receiver on each invocation.
 */
class PriceViewModelProviderLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: Function0<*>?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: Function0<*>?
) : () -> ParkingPriceViewModel {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ParkingPriceViewModel {
        // Both casts are unchecked because of erasure, so a null producer or a producer of any
        // result passes through unchanged.
        return activity.getViewModel(
            qualifier,
            stateProducer as Function0<Nothing>?,
            ownerProducer,
            ParkingPriceViewModel::class,
            parametersProducer as Function0<Nothing>?
        )
    }
}
