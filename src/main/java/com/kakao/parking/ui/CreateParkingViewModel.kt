/*
 * Supplies a ParkingPriceViewModel for an activity through Koin, as a no-argument function that
 * can be given to a lazy delegate. Resolution goes through the activity's ViewModelStore, which
 * keeps one instance across configuration changes, so the qualifier and parameters mostly matter
 * when the instance is first created.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class CreateParkingViewModel(
        private val activity: ComponentActivity,
        private val qualifier: Qualifier,
        private val parameters: (() -> ParametersHolder)?,
        private val owner: (() -> ViewModelOwner)?,
        private val extras: (() -> ViewModelOwner)?
) : Function0<ViewModel> {

    /**
     * Creation extras are read from the activity's defaults each time this is called.
     */
    override fun invoke(): ViewModel =
        // The view model lives in the activity's store, made by the activity's Koin scope.
        resolveViewModel(
            ParkingPriceViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
}
