package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.MapViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves the MapViewModel from the store of the owner returned by storeProducer.
 */
class ResolveWheelMapViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: dj0.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<MapViewModel> {

    override fun invoke(): MapViewModel {
        val viewModelStore = storeProducer.invoke().viewModelStore
        // With no extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return qi0.a_2.resolveViewModel(
            clazz = MapViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = ji0.a_2.getKoinScope(fragment),
            parameters = parameters
        )
    }
}
