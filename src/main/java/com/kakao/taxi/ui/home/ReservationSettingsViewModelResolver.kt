package com.kakao.taxi.ui.home

import HG.a_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import payment.ReservationSettingsViewModel
import kotlin.jvm.functions.Function0

/**
 * Resolves ReservationSettingsViewModel on each invoke from the store of the owner returned then,
 * not one captured at construction.
 */
class ReservationSettingsViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<ReservationSettingsViewModel> {

    override fun invoke(): ReservationSettingsViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // Extras come from the provider when one is given, otherwise from the fragment's defaults;
        // the scope is always taken from the fragment.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = lG.a_2.getKoinScope(fragment)
        return tG.a_2.resolveViewModel(
            ReservationSettingsViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider,
        )
    }
}
