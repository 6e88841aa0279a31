/*
 * Gives back a PriceViewModel through Koin when invoked, keyed in the activity's ViewModelStore,
 * so it is created once and then reused on every later call until the store is cleared. The
 * optional qualifier and parameter producer go straight to Koin to pick and build the definition.
 */
package com.kakao.parking.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.ViewModelOwner
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.kakao.parking.presentation.price.PriceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ViewModelLambdaB(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val stateProducer: (() -> Bundle)?,
    private val ownerProducer: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * The activity's default creation extras are forwarded for building a SavedStateHandle.
     */
    override fun invoke(): ViewModel =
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
