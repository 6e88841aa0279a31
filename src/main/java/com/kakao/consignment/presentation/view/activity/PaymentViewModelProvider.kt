/*
 * Resolves CouponPaymentViewModel through Koin and keeps it in the activity's ViewModelStore. It
 * works the same way as the call-handle provider except for the requested class.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.consignment.presentation.viewmodel.CouponPaymentViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class PaymentViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Extras supplied by the caller take precedence, and when no provider is given the
        // activity's default creation extras are used.
        val extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras
        val koinScope = activity.getKoinScope()
        // The null third argument means no custom ViewModel key is supplied, and the qualifier and
        // parameter definition are forwarded unchanged.
        return resolveViewModel(
            CouponPaymentViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parametersProvider
        )
    }
}
