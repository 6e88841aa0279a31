/*
 * Resolves a TaxiCallViewModel through Koin and stores it in the view model store of the owner
 * from ownerProducer. It takes the Koin scope from the fragment and uses the given qualifier and
 * parameters.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.taxi.call.TaxiCallViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Koin 스코프에서 TaxiCallViewModel 을 찾아 반환한다.
 */
internal class DispatchingFragmentThirdViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> ViewModel {
    /**
     * Opt-in is required because resolveViewModel is marked KoinInternalApi.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        return with(fragment) {
            // The owner is produced again on each call. If no extras producer is given, the
            // fragment's default creation extras are used. A ViewModel already held in that store
            // for this class is reused.
            resolveViewModel(
                TaxiCallViewModel::class,
                ownerProducer().viewModelStore,
                null,
                extrasProducer?.invoke() ?: defaultViewModelCreationExtras,
                qualifier,
                getKoinScope(),
                parametersProducer
            )
        }
    }
}
