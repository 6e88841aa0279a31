/*
 * Resolves a CallViewModel through Koin on each call. The store comes from storeProducer, the
 * extras from extrasProducer or else the fragment's defaults, and resolution uses the fragment's
 * Koin scope with the given qualifier and parameters.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.CallViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class KoinOtherViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> CallViewModel {
    /**
     * storeProducer and extrasProducer run on every invoke, so the store owner and extras are read
     * at call time, not at construction; parametersProducer is handed to Koin uncalled.
     */
    override fun invoke(): CallViewModel = resolveViewModel(
        vmClass = CallViewModel::class,
        viewModelStore = storeProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parametersProducer,
    )
}
