/*
 * Resolves a CallViewModel3 through Koin only on invocation, reading the store owner and extras
 * from the supplied producers each time. Construction does no lookup.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel3
import kotlin.jvm.functions.Function0

/**
 * Resolves a CallViewModel3 from the store of the owner returned by storeProducer.
 */
class ResolveWheelAuxViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<CallViewModel3> {

    override fun invoke(): CallViewModel3 {
        // Which owner the producer returns decides which store, and so which lifetime and sharing
        // scope, the resolved view model belongs to.
        val viewModelStore = storeProducer.invoke().viewModelStore
        // If extrasProducer is null, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The lookup runs in the fragment's Koin scope. A view model already in the chosen store
        // is returned as it is, so qualifier and parameters affect only the first creation.
        return resolveViewModel(
            vmClass = CallViewModel3::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
