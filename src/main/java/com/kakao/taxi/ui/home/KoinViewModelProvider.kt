package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import koinscope.KoinScopeHelper
import qualifier.KoinQualifier
import resolver.KoinViewModelResolver

// Resolves the view model from the owner's store, falling back to the fragment's default creation extras.
class KoinViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> Any?)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner is asked for its store on every call, not once.
        val viewModelStore = owner().viewModelStore
        // Given extras win; the fragment's defaults are used only when no extras provider was
        // passed.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = KoinScopeHelper.getKoinScope(fragment)
        // Always resolves OptionDetailViewModel, whatever owner, qualifier or scope is supplied.
        return KoinViewModelResolver.resolveViewModel(
            OptionDetailViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parametersProvider,
        )
    }
}
