package com.kakao.wheel.ui

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.wheel.di.KoinAware
import com.kakao.wheel.presentation.viewmodel.PaymentSetupViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class RidingPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinAware {
    // The view model is scoped to the hosting activity
    override val paymentDialogBuilder: PaymentDialogBuilder by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity throws when detached, so the first read must happen while attached. NONE
        // adds no locking, so keep reads on one thread.
        getViewModel(
            null,
            null,
            { ViewModelOwner.from(requireActivity(), requireActivity()) },
            PaymentSetupViewModel::class,
            null
        )
    }
}
