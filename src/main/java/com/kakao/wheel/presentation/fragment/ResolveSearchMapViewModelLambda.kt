package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.SearchLocationViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves the SearchLocationViewModel from the store of the owner returned by storeProducer.
 */
class ResolveSearchMapViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: dj0.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<SearchLocationViewModel> {

    override fun invoke(): SearchLocationViewModel {
        val viewModelStore = storeProducer.invoke().viewModelStore
        // When extrasProducer is null, falls back to the fragment's default creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return qi0.a_2.resolveViewModel(
            clazz = SearchLocationViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = ji0.a_2.getKoinScope(fragment),
            parameters = parameters
        )
    }
}
