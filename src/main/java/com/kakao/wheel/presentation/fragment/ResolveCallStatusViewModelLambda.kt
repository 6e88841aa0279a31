package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallCreateViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves the CallCreateViewModel for a fragment from the store of the owner returned by
 * storeProducer.
 */
class ResolveCallStatusViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: dj0.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<CallCreateViewModel> {

    override fun invoke(): CallCreateViewModel {
        // The store is taken first, then the extras.
        val viewModelStore = storeProducer.invoke().viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return qi0.a_2.resolveViewModel(
            clazz = CallCreateViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = ji0.a_2.getKoinScope(fragment),
            parameters = parameters
        )
    }
}
