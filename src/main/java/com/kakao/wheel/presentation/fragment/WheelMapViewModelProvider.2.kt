package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.WheelMapViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a WheelMapViewModel through Koin, in the fragment's Koin scope.
 */
class WheelMapViewModelProvider(
    private val fragmentParam: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * resolveViewModel is Koin-internal API, so this opt-in is required.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel {
        // The store owner is asked for on every call, so it must be available when invoked.
        val store = this@WheelMapViewModelProvider.storeProducer().viewModelStore
        // Extras from extrasProducer win; otherwise the fragment's default creation extras are
        // used.
        return resolveViewModel(
            vmClass = WheelMapViewModel::class,
            viewModelStore = store,
            extras = extrasProducer?.invoke() ?: this@WheelMapViewModelProvider.fragmentParam.defaultViewModelCreationExtras,
            qualifier = this@WheelMapViewModelProvider.qualifier,
            scope = this@WheelMapViewModelProvider.fragmentParam.getKoinScope(),
            parameters = parameters
        )
    }
}
