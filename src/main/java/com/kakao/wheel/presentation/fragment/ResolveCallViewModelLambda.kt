/*
 * Defers resolving a CallViewModel for a fragment until invoked, at which point it picks a view
 * model store and creation extras and asks Koin for the instance. Both producers run on every
 * invoke.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.qualifier.Qualifier
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel
import kotlin.jvm.functions.Function0

class ResolveCallViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?
) : Function0<CallViewModel> {

    /**
     * The store comes from whatever owner storeProducer returns, so a fragment and its activity
     * get different instances. The extras are the fragment defaults unless an extras producer is
     * given. An instance already held in that store is reused.
     */
    override fun invoke(): CallViewModel {
        val viewModelStore = storeProducer.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            vmClass = CallViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
