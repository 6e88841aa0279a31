/*
 * Resolves a PaymentViewModel2 through Koin each time it is invoked, so it can serve as a lazy
 * view model factory. The store comes from the owner producer, the creation extras from the extras
 * producer or the fragment's defaults, and the Koin scope from the fragment.
 */
package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.wheel.call.PaymentViewModel2
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

class PaymentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Nothing)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return resolveViewModel(
            PaymentViewModel2::class,
            (ownerProducer() as ViewModelStoreOwner).viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
