/*
 * Resolves RecommendPlaceViewModel through Koin, keyed into the store of the owner the producer
 * returns; parameters and qualifier pass straight through to the Koin definition.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import org.koin.core.parameter.ParametersDefinition
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.RecommendPlaceViewModel
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

internal class ResolveRecommendViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> RecommendPlaceViewModel {
    /**
     * Extras come from extrasProducer when given, else from the fragment's defaults; the
     * fragment's Koin scope is used whichever owner supplies the store.
     */
    override fun invoke(): RecommendPlaceViewModel {
        return resolveViewModel(
                vmClass = RecommendPlaceViewModel::class,
                viewModelStore = ownerProducer.invoke().viewModelStore,
                extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
                scope = fragment.getKoinScope(),
                parameters = parameters,
                qualifier = qualifier,
            )
    }
}
