/*
 * Resolves a CallViewModel through Koin when invoked. It reads the ViewModelStore from the owner
 * that ownerProducer returns and falls back to the fragment's default creation extras. It looks
 * the instance up in the fragment's Koin scope using the given qualifier and parameters.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.wheel.call.CallViewModel

class CallViewModelLazy(private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    private val parameters: (() -> ParametersHolder)?

    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // The producer is called on every invocation, so it can return fresh extras each time.
        val extrasResult: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val kClass = CallViewModel::class
        // The scope comes from the fragment rather than from the owner, even when the owner is a
        // different ViewModelStoreOwner.
        val scope = fragment.getKoinScope()
        return resolveViewModel(kClass, store, extras = extrasResult, qualifier = qualifier, scope = scope,
            parameters = parameters)
    }

    init {
        this.parameters = parameters
    }
}
