/*
 * Resolves HomeSearchViewModel through Koin each time it is invoked, acting as a () ->
 * HomeSearchViewModel factory. The store owner and creation extras are produced at call time, not
 * when the provider is built.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> HomeSearchViewModel {
    /**
     * When extrasProducer is null or returns null, the fragment's default creation extras are used
     * instead.
     */
    override fun invoke(): HomeSearchViewModel = resolveViewModel(
        HomeSearchViewModel::class,
        ownerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
