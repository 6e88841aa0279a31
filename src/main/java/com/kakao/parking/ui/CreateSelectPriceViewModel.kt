/*
 * Supplies a ParkingLotViewModel for an activity through Koin, as a no-argument function suited to
 * lazy initialisation. Because lookup goes through the activity's ViewModelStore, later calls get
 * the stored instance, and the parameters are mainly used when that instance is first built.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.parking.presentation.ParkingLotViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class CreateSelectPriceViewModel(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier,
        private val parameters: (() -> ParametersHolder)?,
        private val owner: (() -> ViewModelOwner)?,
        private val extras: (() -> ViewModelOwner)?
) : Function0<ViewModel> {

    /**
     * The activity's default creation extras are fetched at call time, not at construction.
     */
    override fun invoke(): ViewModel =
        // The view model lives in the activity's store, made by the activity's Koin scope.
        resolveViewModel(
            ParkingLotViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
}
