/*
 * Resolves a VehicleViewModel through Koin for a fragment. Each call asks the producers for the
 * store owner, creation extras and parameters. It passes them with the fragment's Koin scope to
 * resolveViewModel, which reuses an instance already held in that store or creates one.
 */
package com.kakao.t.presentation.home.tabs

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.vehicle.VehicleViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CategoryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: () -> ParametersHolder
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The store owner is produced on every invocation rather than captured when this provider
        // is built.
        val viewModelStore = storeProducer().viewModelStore
        // With no extras producer supplied, the fragment's default creation extras are used
        // instead.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        return resolveViewModel(
            VehicleViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parametersProducer
        )
    }
}
