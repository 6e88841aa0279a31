/*
 * Gets a PostDispatchViewModel through Koin's resolveViewModel. It reads the store, creation
 * extras and scope only when invoked, not at construction.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.PostDispatchViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ResolveViewModelLambdaTwo(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> PostDispatchViewModel {
    override fun invoke(): PostDispatchViewModel {
        // owner is called lazily, on each invoke, so the store it gives must exist by that time.
        val viewModelStore = owner().viewModelStore
        // The fragment's default creation extras are used whenever extrasProducer is null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        val jClass = PostDispatchViewModel::class
        // A null key lets Koin use its default key, and a view model already kept in this store
        // comes back instead of a new one.
        return resolveViewModel(
            jClass, viewModelStore, null, extras, qualifier, koinScope, parameters.uncheckedCast()
        )
    }
}
