/*
 * Builds a MapViewModel through Koin when invoked, as a producer function that a lazy property can
 * take. The view model is stored in the ViewModelStore of whatever ownerProducer returns, so it
 * lives as long as that owner and not necessarily the fragment. Creation extras fall back to the
 * fragment's defaults, and Koin definitions are resolved in the fragment's Koin scope.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import org.koin.androidx.viewmodel.resolveViewModel
import app.wheel.call.MapViewModel

class NewWheelCallViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * Every producer runs again on each call. Nothing is cached here, and reuse of an existing
     * instance is left to the store.
     */
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val viewModelStore: ViewModelStore = owner.viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()

        return resolveViewModel<MapViewModel>(
            vmClass = MapViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProducer,
        )
    }
}
