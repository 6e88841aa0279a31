package com.kakao.wheel.presentation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.kakao.wheel.presentation.viewmodel.CallPaymentSetupViewModel
import dj0.a_2
import ji0.getKoinScope
import qi0.resolveViewModel

internal class ResolvePaymentViewModel(
    private val fragment: Fragment,
    private val qualifier: a_2?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> Any)?,
) : () -> CallPaymentSetupViewModel {
    /**
     * The store comes from ownerProducer at call time, not from the fragment itself. Creation
     * extras fall back to the fragment's defaults when extrasProducer is null.
     */
    override fun invoke(): CallPaymentSetupViewModel {
        return resolveViewModel(
                vmClass = CallPaymentSetupViewModel::class,
                viewModelStore = ownerProducer.invoke().viewModelStore,
                extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
                scope = fragment.getKoinScope(),
                parameters = parameters,
                qualifier = qualifier,
            )
    }
}
