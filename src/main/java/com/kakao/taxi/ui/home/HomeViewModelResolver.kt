/*
 * Implements a no-argument function that returns a RideViewModel when invoked, so it can be passed
 * wherever a lazily called view model producer is expected. Each call reads the store owner, the
 * creation extras and the fragment's Koin scope at that moment. It then hands them, together with
 * the fixed qualifier and parameters, to Koin's resolveViewModel.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.reservation.RideViewModel

/**
 * Resolves [RideViewModel] through Koin in the store of the given owner,
 * falling back to the fragment's default creation extras.
 */
class HomeViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: ParametersDefinition?,
) : () -> RideViewModel {

    override fun invoke(): RideViewModel {
        val viewModelStore = storeOwnerProducer().viewModelStore
        // A supplied extras producer takes precedence and is called only when it is non-null;
        // without one, the fragment's defaults are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = RideViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProducer,
        )
    }
}
