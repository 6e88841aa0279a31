/*
 * Gets a MapStateViewModel through Koin's resolveViewModel. It gathers the store, creation extras
 * and scope only when invoke runs, not when the object is built.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.MapStateViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class ResolveViewModelLambdaOne(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> MapStateViewModel {
    override fun invoke(): MapStateViewModel {
        // owner is called here rather than at construction, so it must be able to give a store by
        // the time invoke runs.
        val viewModelStore = owner().viewModelStore
        // A null extrasProducer falls back to the fragment's default creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        val jClass = MapStateViewModel::class
        // A null key lets Koin use its default key, and a matching instance already held in this
        // store is returned instead of a new one.
        return resolveViewModel(
            jClass, viewModelStore, null, extras, qualifier, koinScope, parameters.uncheckedCast()
        )
    }
}
