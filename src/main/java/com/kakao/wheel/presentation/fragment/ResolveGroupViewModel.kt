/*
 * Obtains a RecommendPlaceViewModel from Koin whenever it is invoked. The instance is kept in the
 * ViewModelStore of the owner that viewModelStoreProducer returns at that moment, so callers that
 * pass the same owner share one instance. Creation extras come from extrasProducer if present,
 * otherwise from the fragment's defaults. The Koin scope always comes from the fragment.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.RecommendPlaceViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ResolveGroupViewModel(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : Function0<RecommendPlaceViewModel> {
    override fun invoke(): RecommendPlaceViewModel {
        val viewModelStoreOwner: ViewModelStoreOwner = viewModelStoreProducer()
        val viewModelStore: ViewModelStore = viewModelStoreOwner.viewModelStore
        // The extras producer is optional; without it, the fragment's default creation extras are
        // used.
        val defaultExtras: CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope: Scope = fragment.getKoinScope()
        // The key is null; the qualifier and the parameters producer are handed to Koin without
        // being evaluated here.
        return resolveViewModel(
            RecommendPlaceViewModel::class,
            viewModelStore,
            null,
            defaultExtras,
            qualifier,
            koinScope,
            parametersProducer,
        )
    }
}
