/*
 * Gives the shared payment setup dialog a PaymentSetupViewModel resolved through Koin.
 */
package com.kakao.wheel.ui

import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import app.di5.WheelKoinAware
import com.kakao.wheel.presentation.viewmodel.PaymentSetupViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import kotlin.LazyThreadSafetyMode

class RidingPaymentSetupDialogFragment : PaymentSetupDialogFragment(), WheelKoinAware {
    // The view model is scoped to the hosting activity
    override val viewModel: PaymentSetupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy is unsynchronized and calls requireActivity, so the first read must happen on
        // one thread while the fragment is attached, or it throws.
        getViewModel(
            null,
            { ViewModelOwner.from(requireActivity(), requireActivity()).storeOwner },
            null,
            null
        )
    }
}
