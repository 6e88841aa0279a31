package com.kakao.parking.presentation

import com.kakao.parking.di.ParkingKoinComponent
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ParkingPaymentSetupDialogFragment : PaymentSetupDialogFragment(), ParkingKoinComponent {

    /**
     * Shared with the host activity, so this dialog and the parking lot screen use one
     * ParkingLotViewModel instance.
     */
    override val viewModel: PaymentSetupViewModel by sharedViewModel<ParkingLotViewModel>()

}
