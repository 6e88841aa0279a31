/*
 * Resolves a RideViewModel through Koin, looked up in the fragment's Koin scope and kept in the
 * view model store of the owner that ownerProvider returns. The owner, extras and parameters are
 * all fetched only when invoke runs, so each provider must be usable at that moment. The qualifier
 * selects among Koin definitions of the same type.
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

class ViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?,
) : () -> RideViewModel {

    override fun invoke(): RideViewModel {
        val owner = ownerProvider()
        val viewModelStore = owner.viewModelStore
        // Falls back to the fragment's default extras when none are supplied
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        return fragment.getKoinScope().run {
            resolveViewModel(
                RideViewModel::class,
                viewModelStore,
                null,
                extras,
                qualifier,
                this,
                parametersProvider,
            )
        }
    }
}
