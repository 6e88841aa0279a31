package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import petoption.PetTaxiOptionViewModel

/**
 * Resolves the pet taxi option view model from Koin in the fragment's scope each time it is
 * invoked, reading the store owner and extras lambdas at that moment.
 */
class SearchViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> PetTaxiOptionViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): PetTaxiOptionViewModel {
        // The ViewModelStore returns an existing instance when it already holds one, instead of
        // building a new one. When there is no extras provider or it returns null, the fragment's
        // defaultViewModelCreationExtras are used.
        return resolveViewModel(
            vmClass = PetTaxiOptionViewModel::class,
            viewModelStore = storeOwnerProvider().viewModelStore,
            extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parametersProvider
        )
    }
}
