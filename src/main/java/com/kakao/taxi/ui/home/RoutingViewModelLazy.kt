package com.kakao.taxi.ui.home

import app.taxi.payment.TaxiCallViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Resolves TaxiCallViewModel through Koin in the store of whichever owner ownerProducer returns,
 * which need not be the fragment itself.
 */
class RoutingViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<TaxiCallViewModel> {
    override operator fun invoke(): TaxiCallViewModel {
        val vm: ViewModelStore = this.ownerProducer().viewModelStore
        // Fall back to the fragment's default extras when no producer is given or it yields nothing
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        // The Koin scope is always taken from the fragment, even when the store belongs to a
        // different owner.
        val koinScope: Scope = this.fragment.getKoinScope()
        return resolveViewModel(
            TaxiCallViewModel::class,
            vm,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
