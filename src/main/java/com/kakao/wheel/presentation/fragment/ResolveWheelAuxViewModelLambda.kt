package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel3
import kotlin.jvm.functions.Function0

/**
 * Resolves a CallViewModel3 from the store of the owner returned by storeProducer.
 */
class ResolveWheelAuxViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: dj0.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<CallViewModel3> {

    override fun invoke(): CallViewModel3 {
        val viewModelStore = storeProducer.invoke().viewModelStore
        // When no extras producer is given, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return qi0.a_2.resolveViewModel(
            clazz = CallViewModel3::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = ji0.a_2.getKoinScope(fragment),
            parameters = parameters
        )
    }
}
