package com.kakao.taxi.ui.home

import HG.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

/**
 * Resolves HomeSearchViewModel from the store of the owner returned at invoke time, not at
 * construction.
 */
class ReservationMapViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<HomeSearchViewModel> {

    override fun invoke(): HomeSearchViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // A missing extras provider means the fragment's default creation extras are used.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = lG.a_2.getKoinScope(fragment)
        return tG.a_2.resolveViewModel(
            HomeSearchViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider,
        )
    }
}
