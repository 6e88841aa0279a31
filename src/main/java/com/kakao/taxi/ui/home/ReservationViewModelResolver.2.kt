package com.kakao.taxi.ui.home

import HG.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.payment.TaxiCallViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves TaxiCallViewModel each time it is invoked, so the owner and extras are fetched at call
 * time, not at construction.
 */
class ReservationViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<TaxiCallViewModel> {

    override fun invoke(): TaxiCallViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // Only a missing provider falls back to the fragment's default creation extras.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = lG.a_2.getKoinScope(fragment)
        return tG.a_2.resolveViewModel(
            TaxiCallViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider,
        )
    }
}
