package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.CallPaymentSetupViewModel
import dj0.a_2
import ji0.getKoinScope
import qi0.resolveViewModel

class PaymentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Nothing)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return resolveViewModel(
            CallPaymentSetupViewModel::class,
            (ownerProducer() as ViewModelStoreOwner).viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters
        )
    }
}
