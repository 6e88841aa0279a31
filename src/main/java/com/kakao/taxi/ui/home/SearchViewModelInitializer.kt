/*
 * Resolves a TaxiCallViewModel through Koin and keeps it in the view model store of the owner that
 * storeOwner supplies.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.taxi.payment.TaxiCallViewModel

class SearchViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is looked up on every invoke rather than at construction, so it can depend on
        // state at resolution time.
        val viewModelStore = storeOwner().viewModelStore
        // A supplied extras producer overrides the fragment's default creation extras, which are
        // used only when no producer is given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Koin definitions are looked up in the fragment's scope, whichever owner holds the store.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            TaxiCallViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
