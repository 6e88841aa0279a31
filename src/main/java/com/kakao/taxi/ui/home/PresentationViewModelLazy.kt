/*
 * Creates or fetches the PresentationViewModel for a fragment through Koin. On each invoke it asks
 * ownerProducer for the store owner, picks creation extras and takes the fragment's Koin scope. It
 * then hands all of these to resolveViewModel, together with the optional qualifier and
 * parameters.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.taxi.presentation.viewmodel.PresentationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class PresentationViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PresentationViewModel> {
    override operator fun invoke(): PresentationViewModel {
        // ownerProducer runs on every invoke, so the store is whichever owner it reports at that
        // moment.
        val vm: ViewModelStore = this.ownerProducer().viewModelStore
        // Fall back to the fragment's default extras when no producer is given or it yields nothing
        val extras: CreationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
        val koinScope: Scope = this.fragment.getKoinScope()
        // The parameters producer is passed through as a function rather than invoked here.
        return resolveViewModel(
            PresentationViewModel::class,
            vm,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
