/*
 * Resolves a ParkingPriceViewModel through Koin each time it is invoked, tied to the given
 * activity. The caller's qualifier and parameters lambda are forwarded, and creation extras come
 * from the activity's defaults. Because the store belongs to the activity, repeated calls with the
 * same qualifier return the instance that store already holds.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.price.ParkingPriceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class PriceViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ParkingPriceViewModel {
    /**
     * Parameters go in as a lambda, so they are built only when Koin creates the view model, not
     * when a stored one is reused.
     */
    override fun invoke(): ParkingPriceViewModel =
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
