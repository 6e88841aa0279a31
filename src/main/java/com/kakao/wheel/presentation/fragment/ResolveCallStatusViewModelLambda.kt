/*
 * Produces a Koin-resolved view model for a fragment only when invoked, so creating this object
 * does not touch the store or Koin. Each invoke calls storeProducer and, if present,
 * extrasProducer before resolving.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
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
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<CallCreateViewModel> {

    override fun invoke(): CallCreateViewModel {
        // The owner returned here decides which store holds the instance, and therefore which
        // screens share one view model and how long it lives.
        val viewModelStore = storeProducer.invoke().viewModelStore
        // The fragment's default creation extras are used only when no extras producer was
        // supplied.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Resolution uses the fragment's Koin scope and passes qualifier and parameters through
        // unchanged, and a matching instance already in the store is returned rather than created
        // again.
        return resolveViewModel(
            vmClass = CallCreateViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
