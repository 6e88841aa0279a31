/*
 * Lazily produces a MapViewModel for a fragment through Koin's view model resolution. The store
 * owner, creation extras and Koin scope are read on each invoke, not at construction. The owner
 * returned by storeProducer therefore decides which ViewModelStore caches the instance.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.MapViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Resolves the view model through Koin, falling back to the fragment's default creation extras.
internal class WheelMapViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : Function0<MapViewModel> {

    override fun invoke(): MapViewModel {
        // Calling the producer here rather than storing a store keeps the owner choice deferred
        // until first use.
        val store = storeProducer().viewModelStore
        // A non-null extras producer replaces the fragment defaults entirely rather than merging
        // with them.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: Scope = fragment.getKoinScope()
        // The parameters producer is handed over uncalled, so Koin decides when to build the
        // parameters.
        return resolveViewModel(
            vmClass = MapViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
