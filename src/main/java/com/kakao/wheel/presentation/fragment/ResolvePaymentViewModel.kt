/*
 * Resolves PaymentViewModel2 through Koin into the ViewModelStore of the producer's owner, using
 * the fragment's Koin scope, so callers sharing an owner get one instance.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.PaymentViewModel2
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class ResolvePaymentViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> PaymentViewModel2 {
    /**
     * ownerProducer is invoked on each call, and extrasProducer only if present; a null
     * extrasProducer falls back to the fragment's defaultViewModelCreationExtras.
     */
    override fun invoke(): PaymentViewModel2 {
        return resolveViewModel(
                vmClass = PaymentViewModel2::class,
                viewModelStore = ownerProducer.invoke().viewModelStore,
                extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
                scope = fragment.getKoinScope(),
                parameters = parameters,
                qualifier = qualifier,
            )
    }
}
