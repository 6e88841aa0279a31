package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.HomeCallViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves a HomeCallViewModel from the store of the owner returned by storeProducer.
 */
class ResolveWheelAuxViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: dj0.a_2?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?
) : Function0<HomeCallViewModel> {

    override fun invoke(): HomeCallViewModel {
        val viewModelStore = storeProducer.invoke().viewModelStore
        // When no extras producer is given, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return qi0.a_2.resolveViewModel(
            clazz = HomeCallViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = ji0.a_2.getKoinScope(fragment),
            parameters = parameters
        )
    }
}
