/*
 * Gets a BaseCallFlowViewModel through Koin's resolveViewModel. It gathers the store, creation
 * extras and scope only at invoke time, not at construction.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.BaseCallFlowViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ResolveViewModelLambdaThree(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> BaseCallFlowViewModel {
    override fun invoke(): BaseCallFlowViewModel {
        // owner is called on each invoke, not stored as a store, so it must be ready to give one
        // when invoke runs.
        val viewModelStore = owner().viewModelStore
        // If extrasProducer is null, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        val jClass = BaseCallFlowViewModel::class
        // With a null key Koin picks its default key, and an instance already in this store is
        // reused rather than rebuilt.
        return resolveViewModel(
            jClass, viewModelStore, null, extras, qualifier, koinScope, parameters.uncheckedCast()
        )
    }
}
