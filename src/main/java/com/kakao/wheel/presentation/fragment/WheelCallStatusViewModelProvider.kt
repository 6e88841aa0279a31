package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallCreateViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * Resolves the CallCreateViewModel through Koin each time it is invoked, using the fragment's
 * Koin scope.
 */
class WheelCallStatusViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: Function0<ViewModelStoreOwner>,
    private val extrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<*>?
) : Function0<CallCreateViewModel> {
    // The parameters provider's result type is only narrowed for the resolver's signature
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): CallCreateViewModel {
        val storeOwner = storeOwnerProvider.invoke()
        // With no extras provider, the fragment's default creation extras are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // The instance is kept in the store owner's ViewModelStore, so callers sharing an owner
        // get the same ViewModel.
        return resolveViewModel(
            CallCreateViewModel::class.java.kotlin,
            storeOwner.viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider as Function0<Nothing>?
        )
    }
}
