/*
 * Provides a deferred factory for the payment view model, resolved by Koin into a caller-chosen
 * view model store, so it can back a lazy property.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.payment.PaymentViewModel3
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves PaymentViewModel3 through Koin on each invoke, using the fragment's Koin scope and the
 * store of whichever owner the provider returns.
 */
class LazyViewModelCreator(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PaymentViewModel3 {

    override fun invoke(): PaymentViewModel3 {
        // The owner is read at invoke time, not at construction, so the store chosen is the one
        // current when the view model is first needed.
        val viewModelStoreOwner = viewModelStoreOwnerProvider()
        // Without an extras producer, the fragment's default creation extras are used.
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No explicit key is passed, so Koin derives one, and repeated calls against the same
        // store and qualifier get back the existing instance.
        return resolveViewModel(
            PaymentViewModel3::class,
            viewModelStoreOwner.viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
