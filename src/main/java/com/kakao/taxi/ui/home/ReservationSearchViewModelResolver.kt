package com.kakao.taxi.ui.home

import HG.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.reservation.RideViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves RideViewModel lazily: each invoke reads the owner from the provider, so the store used
 * is the one current at that moment.
 */
class ReservationSearchViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<RideViewModel> {

    override fun invoke(): RideViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // With no extras provider, the fragment's default creation extras are used.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = lG.a_2.getKoinScope(fragment)
        return tG.a_2.resolveViewModel(
            RideViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider,
        )
    }
}
