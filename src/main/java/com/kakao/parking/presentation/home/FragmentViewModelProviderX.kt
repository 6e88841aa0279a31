/*
 * Resolves ParkingHomeSharedViewModel through Koin each time it is invoked. It uses the store of
 * the owner the producer returns, the given or default creation extras, and the fragment's Koin
 * scope. The owner chosen decides which screens share one instance.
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
import viewmodel.ParkingHomeSharedViewModel

/**
 * Koin으로 {@link ParkingSharedViewModel}을 찾아 만드는 기능
 */
internal class FragmentViewModelProviderX(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val viewModelStore = owner.viewModelStore
        // The fragment's default extras are used only when no extras producer was given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // Null is passed as the key argument.
        return resolveViewModel(
            ParkingHomeSharedViewModel::class, viewModelStore, null, extras, qualifier, scope, parameters
        )
    }
}
