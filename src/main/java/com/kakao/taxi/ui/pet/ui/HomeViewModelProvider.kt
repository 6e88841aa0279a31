/*
 * Resolves the home search view model from Koin inside the fragment's Koin scope, so a suitable
 * owner can share one instance.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.ui.home.HomeSearchViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves HomeSearchViewModel through Koin on each call; the store owner and extras lambdas are read
 * at that moment, not at construction.
 */
class HomeViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> HomeSearchViewModel {
    /**
     * The opt-in is required because resolveViewModel carries Koin's internal-API marker.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): HomeSearchViewModel {
        // The owner's ViewModelStore decides sharing: an activity owner gives every fragment of
        // that activity the same instance, while the fragment itself keeps it per fragment. When
        // extrasProvider is absent or returns null, extras fall back to the fragment's default
        // creation extras. parametersProvider is passed without being invoked, so Koin decides
        // when to call it.
        return resolveViewModel(
            vmClass = HomeSearchViewModel::class,
            viewModelStore = storeOwnerProvider().viewModelStore,
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProvider
        )
    }
}
