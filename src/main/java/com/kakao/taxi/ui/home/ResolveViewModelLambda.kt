/*
 * A producer that resolves CallViewModel through Koin, taking its ViewModelStore from a supplied
 * owner and its Koin scope from the fragment.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import app.wheel.call.CallViewModel
import org.koin.androidx.viewmodel.resolveViewModel
class ResolveViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: Function0<*>?
) : () -> CallViewModel {
    // the parameters producer arrives untyped and is handed on as it is
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): CallViewModel {
        // The owner is fetched anew on each invoke, so a producer pointing at another component is
        // read only at resolution time.
        val store = this.storeProducer.invoke().viewModelStore
        // A missing extrasProducer, or one that returns null, falls back to the fragment's default
        // creation extras.
        val extras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        // The scope is tied to the fragment regardless of which owner supplied the store, so the
        // qualifier and parameters are resolved against that scope.
        val scope = this.fragment.getKoinScope()
        return resolveViewModel(
            CallViewModel::class,
            store,
            extras = extras,
            qualifier = this.qualifier,
            scope = scope,
            parameters = this.parameters as (() -> Nothing)?
        )
    }
}
