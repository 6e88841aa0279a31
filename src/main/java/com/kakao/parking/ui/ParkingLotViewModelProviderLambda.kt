package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.ParkingLotViewModel
import o.a.b.b.e.a.getViewModel

/**
 * Looks up a ParkingLotViewModel with the activity as receiver on each invocation.
 */
class ParkingLotViewModelProviderLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: Function0<*>?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: Function0<*>?
) : () -> ParkingLotViewModel {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ParkingLotViewModel {
        // Both casts are unchecked because of erasure, so a null producer passes through and any
        // result type is accepted.
        return activity.getViewModel(
            qualifier,
            stateProducer as Function0<Nothing>?,
            ownerProducer,
            ParkingLotViewModel::class,
            parametersProducer as Function0<Nothing>?
        )
    }
}
