/*
 * Creates a view model lazily. On each invoke it gets a store owner from the producer and picks
 * creation extras. It then passes these, with the fragment's Koin scope, qualifier and parameters,
 * to Koin's resolveViewModel. The producers run only at invoke time, so the fragment and the owner
 * must already be in a state where their stores and extras can be read. Extras fall back to the
 * fragment's defaults.
 */
package com.kakao.taxi.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.taxi.payment.PaymentViewModel3

/**
 * Resolves PaymentViewModel3 through Koin into the store of whichever owner the producer returns, so
 * that owner, not necessarily this fragment, decides its lifetime and sharing.
 */
class EditFragmentEditViewModelFactory(
    private val fragment: androidx.fragment.app.Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Opt-in is required because resolveViewModel is marked as a Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // Called per invoke, so the owner can be an activity, parent or this fragment depending on
        // the caller.
        val owner = viewModelStoreOwnerProducer()
        val extras = extrasProducer?.invoke()
        // A null extras producer, or one returning null, falls back to the fragment's default
        // extras.
        val creationExtras = extras ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No explicit key is passed, so Koin derives one from the class and qualifier. Repeated
        // invokes against the same store reuse one instance.
        return resolveViewModel(
            PaymentViewModel3::class,
            owner.viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
