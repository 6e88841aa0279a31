package com.kakao.taxi.ui.home

import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.kakao.taxi.di.KoinAware
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel

class OptionSelectPaymentSetupDialogFragment : PaymentSetupDialogFragment(), KoinAware {
    // Resolved against the hosting activity so the view model is shared with it
    override val viewModel: PaymentSetupViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // requireActivity() throws if the fragment is not attached, so the first read must happen
        // while attached. NONE assumes reads happen on the main thread.
        getViewModel(
            null,
            null,
            { ViewModelOwner.from(requireActivity(), requireActivity()) },
            OptionSelectPaymentSetupViewModel::class,
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
