/*
 * Builds TaxiCallViewModel instances through Koin when invoked. Because it implements () ->
 * TaxiCallViewModel, the object can be passed anywhere a factory function of that type is
 * expected.
 */
package com.kakao.taxi.ui.home

import app.taxi.payment.TaxiCallViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves TaxiCallViewModel through Koin against whatever store storeProducer returns, so the owner
 * decides whether the instance is shared or per fragment.
 */
@OptIn(KoinInternalApi::class)
class KoinViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> TaxiCallViewModel {
    /**
     * Each call reads storeProducer and extrasProducer afresh. A null extrasProducer falls back to
     * the fragment's default creation extras, and the fragment's own Koin scope is always used.
     */
    override fun invoke(): TaxiCallViewModel = resolveViewModel(
        vmClass = TaxiCallViewModel::class,
        viewModelStore = storeProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parametersProducer,
    )
}
