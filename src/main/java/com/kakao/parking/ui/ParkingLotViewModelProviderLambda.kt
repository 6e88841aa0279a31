/*
 * Resolves a ParkingLotViewModel through Koin for the wrapped activity. Each invoke asks the
 * activity's ViewModelStore, so a later call, including one after a configuration change, gets the
 * instance already stored for this class and qualifier rather than a new one.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.ParkingLotViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ParkingLotViewModelProviderLambda(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: Function0<*>?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parametersProducer: Function0<*>?
) : () -> ParkingLotViewModel {
    /**
     * The unchecked cast gives the loosely typed parameters producer the type Koin expects. A null
     * producer resolves the view model with no parameters, and the producer must return a
     * ParametersHolder when Koin calls it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ParkingLotViewModel =
        // The view model lives in the activity's store, made by the activity's Koin scope.
        resolveViewModel(
            ParkingLotViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parametersProducer as (() -> ParametersHolder)?,
        )
}
