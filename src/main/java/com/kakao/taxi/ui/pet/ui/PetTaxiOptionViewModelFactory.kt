/*
 * Resolves a PetTaxiOptionViewModel through Koin for a fragment, as a Function0 that does nothing
 * until invoked. It uses the supplied store owner, creation extras, qualifier and parameters, and
 * it falls back to the fragment's defaults where the extras are absent.
 */
package com.kakao.taxi.ui.pet.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import petoption.PetTaxiOptionViewModel

public class PetTaxiOptionViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwner: Function0<ViewModelStoreOwner>,
    private val extrasProvider: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The owner lambda is called on every invoke, so the store comes from whichever owner it
        // returns at that moment.
        val viewModelStore = storeOwner.invoke().viewModelStore
        // When there is no extras provider, or the provider returns null, the fragment's default
        // creation extras are used.
        val creationExtras: CreationExtras = extrasProvider?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // The fragment's own Koin scope is used for resolution.
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            PetTaxiOptionViewModel::class,
            viewModelStore,
            extras = creationExtras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters,
        )
    }
}
