/*
 * Parking payment setup dialog that supplies its own T-point calculator, opens in main mode, and
 * draws coupons from a caller-given fetch function. The caller sets tempOnFetchCoupons before the
 * dialog is created, and onCreateDialog copies it into CouponViewModel on first creation only.
 * couponProvider then reads the function back from the view model, so it survives recreation while
 * the fragment field, which starts as null in a new instance, does not.
 */
package com.kakao.parking.bridge.payment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.payment.PaymentSetupConfig
import app.payment3.CouponViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment4.Coupon2
import payment4.PaymentInfo
import app.runtime.KoinProvider
import app.payment.setup.CouponProvider
import app.payment.setup.InitialMode
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

class ParkingPaymentFragment : PaymentSetupDialogFragment(), KoinProvider {
    /**
     * Lazily obtained through Koin and scoped to this fragment, so it outlives configuration
     * changes.
     */
    private val couponViewModel: CouponViewModel by viewModel()

    override val calculator: TPointCalculator = TPointCalculatorImpl()
    override val initialMode: InitialMode = InitialMode.MAIN

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only on first creation; after a restore the view model already holds the coupon source
        savedInstanceState ?: run {
            couponViewModel.setOnFetchCoupons(tempOnFetchCoupons)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Read only in onCreateDialog, so it has to be set before the dialog is shown.
     */
    var tempOnFetchCoupons: (suspend () -> List<Coupon2>)? = null
    override val couponProvider: CouponProvider = object : CouponProvider {
        override suspend fun fetchCoupon(): List<Coupon2> {
            // Falls back to an empty list when no fetch function was registered.
            return couponViewModel.onFetchCoupons?.invoke() ?: emptyList()
        }
    }

    /**
     * Forwards to the parent's show with named arguments; tag defaults to null.
     */
    fun showDialog(
        manager: FragmentManager,
        originPrice: Long,
        initialPaymentInfo: PaymentInfo,
        config: PaymentSetupConfig,
        tag: String? = null
    ) {
        show(
            manager = manager,
            originPrice = originPrice,
            initialPaymentInfo = initialPaymentInfo,
            config = config,
            tag = tag
        )
    }
}
