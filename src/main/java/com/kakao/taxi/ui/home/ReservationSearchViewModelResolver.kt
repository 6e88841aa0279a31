/*
 * Deferred Koin lookup of a RideViewModel on behalf of a fragment. Each invoke calls the owner
 * provider to pick the store, takes the provided or default creation extras and the fragment's
 * Koin scope, and hands everything with the qualifier and parameters to resolveViewModel without a
 * custom key.
 */
package com.kakao.taxi.ui.home

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.reservation.RideViewModel
import kotlin.jvm.functions.Function0

class ReservationSearchViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: ParametersDefinition?,
) : Function0<RideViewModel> {

    override fun invoke(): RideViewModel {
        // The owner provider runs on every call, so the store comes from whatever owner it returns
        // at that moment.
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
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
