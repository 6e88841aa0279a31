/*
 * Deferred Koin lookup of a HomeSearchViewModel for a fragment. Each invoke gets the store owner,
 * then the creation extras, then the fragment's Koin scope, and passes them with the qualifier and
 * parameters to resolveViewModel with no custom key, so the view model is the one held in that
 * owner's store.
 */
package com.kakao.taxi.ui.home

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class ReservationMapViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    private val creationExtrasProvider: Function0<CreationExtras>?,
    private val parametersProvider: ParametersDefinition?,
) : Function0<HomeSearchViewModel> {

    override fun invoke(): HomeSearchViewModel {
        val owner = viewModelStoreOwnerProvider()
        val store = owner.viewModelStore
        // The fragment's default extras are used only when no extras provider was given.
        val extras = creationExtrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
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
