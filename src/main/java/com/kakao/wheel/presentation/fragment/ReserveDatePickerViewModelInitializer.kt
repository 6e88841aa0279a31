/*
 * Builds a CallViewModel3 through Koin when invoked. It is the producer behind
 * ReserveDatePickerFragment's lazy view model. The store comes from ownerProducer, which the
 * fragment sets to RequireActivityProvider, with no qualifier, extras or parameters. Definitions
 * are resolved in the fragment's Koin scope, and because the fragment passes no extras, the
 * fragment's default creation extras are used.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.resolveViewModel
import app.wheel.call.CallViewModel3

class ReserveDatePickerViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * Owner, extras and scope are all looked up at call time rather than at construction, so the
     * lazy property decides when this runs.
     */
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val viewModelStore: ViewModelStore = owner.viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()

        return resolveViewModel<CallViewModel3>(
            vmClass = CallViewModel3::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProducer,
        )
    }
}
