/*
 * Deferred Koin lookup of a ReservationSettingsViewModel for a fragment. On each invoke it
 * resolves the store from the supplied owner, picks creation extras, reads the fragment's Koin
 * scope and lets resolveViewModel return the instance kept in that store under the default key,
 * using the given qualifier and parameters.
 */
package com.kakao.taxi.ui.home

import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import payment.ReservationSettingsViewModel

class ReservationSettingsViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: Function0<Nothing>?,
) : Function0<ReservationSettingsViewModel> {

    override fun invoke(): ReservationSettingsViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // Falls back to the fragment's default extras only when the provider itself is null.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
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
