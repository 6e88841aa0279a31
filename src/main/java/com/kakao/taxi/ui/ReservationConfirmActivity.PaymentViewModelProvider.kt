/*
 * Function0 that resolves PaymentViewModel3 through Koin's resolveViewModel, using the activity's
 * ViewModelStore and Koin scope and passing through the optional qualifier, creation extras and
 * parameters.
 */
package com.kakao.taxi.ui

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import app.taxi.payment.PaymentViewModel3
import org.koin.androidx.viewmodel.resolveViewModel
/**
 * Lazy [PaymentViewModel3] VM
 */
class PaymentViewModelProvider(private val activity: ComponentActivity, private val qualifier: Qualifier?, private val extrasProducer: (() -> CreationExtras)?, private val parameters: ParametersDefinition?): Function0<PaymentViewModel3>  {

    override fun invoke(): PaymentViewModel3 {
        val viewModelStore: ViewModelStore = activity.viewModelStore
        // A supplied extras producer wins, and it runs again on each invocation; when it is null,
        // the activity's default creation extras are used.
        val extras: CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scoped = activity.getKoinScope()
        return resolveViewModel(
            PaymentViewModel3::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scoped,
            parameters = parameters
        )
    }
}
