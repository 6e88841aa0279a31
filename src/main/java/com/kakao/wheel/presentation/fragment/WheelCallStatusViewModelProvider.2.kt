package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.WheelCallStatusViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves a WheelCallStatusViewModel through Koin, in the fragment's own Koin scope.
 */
class WheelCallStatusViewModelProvider(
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
        val store = this@WheelCallStatusViewModelProvider.storeProducer().viewModelStore
        // Extras from extrasProducer win; otherwise the fragment's default creation extras are
        // used.
        return resolveViewModel(
            vmClass = WheelCallStatusViewModel::class,
            viewModelStore = store,
            extras = extrasProducer?.invoke() ?: this@WheelCallStatusViewModelProvider.fragmentParam.defaultViewModelCreationExtras,
            qualifier = this@WheelCallStatusViewModelProvider.qualifier,
            scope = this@WheelCallStatusViewModelProvider.fragmentParam.getKoinScope(),
            parameters = parameters
        )
    }
}
