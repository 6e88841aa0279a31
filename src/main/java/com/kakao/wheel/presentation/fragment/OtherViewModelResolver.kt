/*
 * Resolves CallViewModel2 through Koin when invoked: it reads the view model store from the
 * supplied owner, chooses creation extras, and looks the model up in the fragment's Koin scope
 * with the given qualifier and parameters. The owner decides sharing, so an activity owner gives
 * every fragment of that activity the same instance.
 */
package com.kakao.wheel.presentation.fragment

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel2
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class OtherViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is invoked only now, so it must be ready by the time of this call.
        val vmStore = owner().viewModelStore
        // Without a producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            CallViewModel2::class,
            vmStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
