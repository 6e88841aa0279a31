/*
 * Produces the ParkingLotViewModel for a fragment through Koin and stores it in the view model
 * store of a chosen owner. Each call reads the owner, the creation extras and the Koin scope
 * afresh, then passes them to resolveViewModel. The owner is a function, so the store is taken
 * from whatever owner it returns at call time.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.parking.presentation.ParkingLotViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ParkingLotViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: Function0<*>?
) : () -> ParkingLotViewModel {
    override fun invoke(): ParkingLotViewModel {
        val viewModelStore = owner().viewModelStore
        // The fragment's default extras are used only when no extras producer was given.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        return resolveViewModel(
            ParkingLotViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            @Suppress("UNCHECKED_CAST") (parameters as (() -> ParametersHolder)?)
        )
    }
}
