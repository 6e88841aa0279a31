/*
 * Resolves the AppointedReservationTargetLocation view model through Koin each time it is invoked.
 * It uses the store from storeOwner and the fragment's Koin scope, so callers that share a store
 * owner get the same instance.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.taxi.call.AppointedReservationTargetLocation

class AppointedReservationProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AppointedReservationTargetLocation {
    override fun invoke(): AppointedReservationTargetLocation {
        val store = storeOwner().viewModelStore
        // Falls back to the fragment's default creation extras when no provider is given or the
        // provider returns null.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No explicit key is passed, and the qualifier and parameters go through unchanged.
        return resolveViewModel(
            AppointedReservationTargetLocation::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
