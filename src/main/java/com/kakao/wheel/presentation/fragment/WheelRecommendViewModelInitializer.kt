/*
 * Resolves RecommendPlaceViewModel through Koin each time it is invoked, reading the store owner,
 * creation extras and scope at call time rather than at construction.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import org.koin.android.ext.android.getKoinScope
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.resolveViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.RecommendPlaceViewModel

/**
 * Gets or creates the RecommendPlaceViewModel in the supplied owner's store, resolved in the scope
 * taken from the fragment.
 */
internal class WheelRecommendViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        // The provider runs on every call, so the view model goes into whichever owner it returns
        // at that moment.
        val viewModelStore = storeOwnerProvider().viewModelStore
        // When no extras producer was supplied, the fragment's default creation extras are used
        // instead.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The Koin scope comes from the fragment, so the view model's scoped dependencies are
        // looked up there.
        val koinScope = fragment.getKoinScope()
        // mask 4: the key argument keeps its default value
        return resolveViewModel(
            RecommendPlaceViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
