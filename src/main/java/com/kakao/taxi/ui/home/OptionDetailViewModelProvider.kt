package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import dj0.KoinQualifier
import ji0.KoinScopeHelper
import qi0.KoinViewModelResolver

class OptionDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameter: () -> Any
) : () -> OptionDetailViewModel {
    /**
     * The store owner is produced on each invoke, so the view model lives in that owner's store.
     * Without an extras producer, the fragment's default creation extras are used.
     */
    override fun invoke(): OptionDetailViewModel = KoinViewModelResolver.resolveViewModel(
        clazz = OptionDetailViewModel::class,
        storeOwner = storeOwnerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = KoinScopeHelper.getKoinScope(fragment),
        parameters = parameter
    )
}
