/*
 * Resolves a RideViewModel via Koin on each invoke and keeps it in the ViewModelStore of the owner
 * returned by storeOwnerProducer. When no extrasProducer is given, creation extras fall back to
 * the fragment's defaults. The qualifier and parameters are passed through unchanged, and the key
 * argument is left null.
 */
package com.kakao.taxi.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.reservation.RideViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OtherViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : Function0<RideViewModel> {
    override operator fun invoke(): RideViewModel {
        val owner = this.storeOwnerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            RideViewModel::class, owner, null, extras, qualifier, koinScope, parameters,
        )
    }
}
