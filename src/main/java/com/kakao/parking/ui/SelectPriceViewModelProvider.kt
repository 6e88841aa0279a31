/*
 * Resolves a PriceViewModel through Koin whenever it is invoked, scoped to the given activity. It
 * forwards the caller's qualifier and parameters lambda, and takes creation extras from the
 * activity's defaults. Since the activity's store holds the result, later calls with the same
 * qualifier get the existing instance.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.kakao.parking.presentation.price.PriceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class SelectPriceViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> PriceViewModel {
    /**
     * The parameters lambda runs only if Koin has to create a new view model.
     */
    override fun invoke(): PriceViewModel =
        // The view model lives in the activity's store, made by the activity's Koin scope.
        resolveViewModel(
            PriceViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters,
        )
}
