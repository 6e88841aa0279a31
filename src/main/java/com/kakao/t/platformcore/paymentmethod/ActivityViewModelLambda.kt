/*
 * Builds a zero-argument factory that fetches PaymentMethodViewModel through Koin, keyed to the
 * given activity's ViewModelStore and Koin scope, with an optional qualifier and parameters.
 */
package com.kakao.t.platformcore.paymentmethod

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [PaymentMethodViewModel] of [activity] through its Koin scope.
 */
@OptIn(KoinInternalApi::class)
class ActivityViewModelLambda<T: ComponentActivity>(
    private val activity: T,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> PaymentMethodViewModel {
    /**
     * Uses the caller's extras producer when one is given and the activity's default creation
     * extras otherwise. Because it resolves against the activity's ViewModelStore, repeated calls
     * return the stored instance.
     */
    override fun invoke() = resolveViewModel(
        vmClass = PaymentMethodViewModel::class,
        viewModelStore = activity.viewModelStore,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
