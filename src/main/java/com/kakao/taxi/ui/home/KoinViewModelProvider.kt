package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.reservation.RideViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the view model from the owner's store, falling back to the fragment's default creation extras.
class KoinViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is asked for its store on every call, not once.
        val viewModelStore = owner().viewModelStore
        // Given extras win; the fragment's defaults are used only when no extras provider was
        // passed.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // Always resolves RideViewModel, whatever owner, qualifier or scope is supplied.
        return resolveViewModel(
            RideViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProvider,
        )
    }
}
