/*
 * Resolves ParkingHomeViewModel through Koin on each invoke. It takes the ViewModelStore from
 * whatever owner the producer returns, the creation extras from the producer or the fragment's
 * defaults, and the fragment's Koin scope.
 */
package com.kakao.parking.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import viewmodel.ParkingHomeViewModel

/**
 * Koin으로 {@link ParkingHomeViewModel}을 찾아 만드는 기능
 */
internal class FragmentViewModelProviderZ(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        // The store is read from this owner, so a ViewModel already held in that store is reused
        // rather than created again.
        val viewModelStore = owner.viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No key is passed.
        return resolveViewModel(
            ParkingHomeViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters
        )
    }
}
