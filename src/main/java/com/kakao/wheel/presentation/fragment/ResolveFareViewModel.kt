/*
 * Looks up PaymentViewModel2 through Koin on every invoke. The lookup uses the ViewModelStore of
 * the owner returned by viewModelStoreProducer, so callers that pass the same owner share one
 * instance. Creation extras come from extrasProducer if it is set, otherwise from the fragment's
 * defaults. The Koin scope is always the fragment's.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.PaymentViewModel2
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ResolveFareViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : Function0<PaymentViewModel2> {
    override fun invoke(): PaymentViewModel2 {
        val viewModelStoreOwner: ViewModelStoreOwner = viewModelStoreProducer()
        val viewModelStore: ViewModelStore = viewModelStoreOwner.viewModelStore
        // A null producer falls back to the fragment's default extras; a non-null producer is
        // called on every invoke.
        val defaultExtras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope: Scope = fragment.getKoinScope()
        // The key is null; the qualifier and the unevaluated parameters producer go to Koin as
        // given.
        return resolveViewModel(
            PaymentViewModel2::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            koinScope,
            parametersProducer,
        )
    }
}
