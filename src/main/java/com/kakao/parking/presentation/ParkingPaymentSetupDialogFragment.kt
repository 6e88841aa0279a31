/*
 * Provides the parking payment setup dialog, whose only change from the library dialog is to back
 * it with the parking screen's view model.
 */
package com.kakao.parking.presentation

import androidx.fragment.app.activityViewModels
import com.kakao.parking.di.ParkingKoinComponent
import com.kakao.library.paymentdialog.PaymentSetupDialogFragment
import com.kakao.library.paymentdialog.PaymentSetupViewModel

class ParkingPaymentSetupDialogFragment : PaymentSetupDialogFragment(), ParkingKoinComponent {

    /**
     * Scoped to the host activity, so this dialog shares that activity's ParkingLotViewModel
     * instance rather than getting its own.
     */
    override val viewModel: PaymentSetupViewModel by activityViewModels<ParkingLotViewModel>()

}
