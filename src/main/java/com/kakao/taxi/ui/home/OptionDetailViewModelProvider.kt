/*
 * Resolves RideViewModel through Koin into a view-model store chosen by the caller, with the
 * producers evaluated only when invoke runs.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.reservation.RideViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * The store owner and extras come from lambdas, so they are read at resolution time and not when
 * this provider is built.
 */
class RideViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameter: () -> ParametersHolder
) : () -> RideViewModel {
    override fun invoke(): RideViewModel = resolveViewModel(
        vmClass = RideViewModel::class,
        viewModelStore = storeOwnerProducer().viewModelStore,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parameter
    )
}
