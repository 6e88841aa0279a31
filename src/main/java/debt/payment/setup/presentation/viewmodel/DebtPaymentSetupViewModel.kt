package debt.payment.setup.presentation.viewmodel

import com.kakao.library.paymentdialog.PaymentSetupViewModel
import com.kakao.t.library.payment.model.PointEnabledStatus
import payment4.PaymentProviders.PaymentMethodType2

/**
 * The payment setup behind the older debt collection screen's sheet: the method that pays the
 * debt. Debts take no coupon and no T points (supportCoupon stays false); the host screen names
 * the debt's product and the providers that may pay it before the sheet opens.
 */
class DebtPaymentSetupViewModel : PaymentSetupViewModel() {

    /** The product the debt was run up on. */
    public override var productCode: String = ""

    /** The providers that may pay the debt: all but the external ones unless the host narrows them. */
    public override var permittedProviders: List<PaymentMethodType2> =
        PaymentMethodType2.values().filter { it != PaymentMethodType2.EXTERN }

    /** Whether T points may pay part of the debt; the debt screen turns them off. */
    var supportPoint: PointEnabledStatus = PointEnabledStatus.DISABLED

    override val pointsAllowed: Boolean
        get() = supportPoint == PointEnabledStatus.ENABLED
}
