/*
 * Resolves the HomeSearchViewModel through Koin on demand. It stores the ViewModel in the
 * ViewModelStore of the owner that ownerProducer supplies and takes dependencies from the
 * fragment's Koin scope.
 */
package com.kakao.taxi.ui.home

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
 * Only the fragment, the owner producer and the target class are fixed; the qualifier, the extras
 * producer and the parameters may each be null.
 */
class WayPointViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<HomeSearchViewModel> {
    override operator fun invoke(): HomeSearchViewModel {
        val vm: ViewModelStore = this.ownerProducer().viewModelStore
        // Fall back to the fragment's default extras when no producer is given or it yields nothing
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val koinScope: Scope = this.fragment.getKoinScope()
        // Koin resolves against the store passed here, so the ViewModel's lifetime follows the
        // producer's owner, which need not be the fragment.
        return resolveViewModel(
            HomeSearchViewModel::class,
            vm,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
