/*
 * Lazily obtains a MapViewModel for a fragment from Koin, calling the store producer and optional
 * extras producer on every invoke before resolving.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.MapViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves the MapViewModel from the store of the owner returned by storeProducer.
 */
class ResolveWheelMapViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<MapViewModel> {

    override fun invoke(): MapViewModel {
        // The owner returned by the producer determines the store, so callers passing the same
        // owner share one instance and its lifetime.
        val viewModelStore = storeProducer.invoke().viewModelStore
        // The fragment's default creation extras are used when no extras producer is set.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Resolution runs in the fragment's Koin scope with the given qualifier and parameters,
        // and an instance already in the store is reused without being recreated.
        return resolveViewModel(
            vmClass = MapViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
