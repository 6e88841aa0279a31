/*
 * Creates a SearchLocationViewModel for a fragment lazily through Koin, running the store producer
 * and optional extras producer each time it is invoked. Nothing is resolved at construction time.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.SearchLocationViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves the SearchLocationViewModel from the store of the owner returned by storeProducer.
 */
class ResolveSearchMapViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<SearchLocationViewModel> {

    override fun invoke(): SearchLocationViewModel {
        // Choosing the owner here sets the sharing boundary, because every caller that passes the
        // same owner receives the same stored instance.
        val viewModelStore = storeProducer.invoke().viewModelStore
        // With no extras producer, the fragment's own default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Koin resolves in the fragment's scope with the given qualifier and parameters. Those
        // parameters matter only when a new instance is created, not when one is reused from the
        // store.
        return resolveViewModel(
            vmClass = SearchLocationViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
