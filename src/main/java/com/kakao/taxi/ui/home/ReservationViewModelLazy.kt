/*
 * Resolves a TaxiCallViewModel through Koin on each call. The ViewModelStore comes from the
 * store-owner producer, and extras come from their producer or the fragment's defaults. The
 * fragment's Koin scope, qualifier and parameters producer go to resolveViewModel.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.taxi.payment.TaxiCallViewModel

private class ReservationViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : kotlin.jvm.functions.Function0<TaxiCallViewModel> {
    override fun invoke(): TaxiCallViewModel {
        // A producer result that is not a ViewModelStoreOwner fails this cast with
        // ClassCastException.
        val viewModelStore = (storeOwnerProducer() as ViewModelStoreOwner).viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // An instance already held in the store is reused rather than recreated.
        return resolveViewModel(
            TaxiCallViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
