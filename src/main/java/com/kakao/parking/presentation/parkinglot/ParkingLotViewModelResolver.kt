package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import koinext.KoinScopeHelper
import koinqualifier.KoinQualifier
import koinviewmodel.KoinViewModelResolver
import viewmodel.ParkingLotViewModel

class ParkingLotViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: KoinQualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?
) : () -> ParkingLotViewModel {
    override fun invoke(): ParkingLotViewModel {
        // The store comes from owner, which need not be this fragment, and that store holds the
        // view model.
        val viewModelStore = owner().viewModelStore
        // Explicit extras win; otherwise the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = KoinScopeHelper.getKoinScope(fragment)
        return KoinViewModelResolver.resolveViewModel(
            ParkingLotViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
