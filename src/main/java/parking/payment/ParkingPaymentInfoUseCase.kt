package parking.payment

import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.toPayExtraSupport
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders

/**
 * Method types are fixed per instance by the constructor array; the extra method list is always
 * empty.
 */
class ParkingPaymentInfoUseCase(
    private val paymentRepository: PaymentInfoProvider,
    private val paymentMethodTypes: Array<PaymentProviders.PaymentMethodType2>,
) {

    /**
     * Product code is always PARKING; the picker by id is chained with ValidPicker through or.
     */
    suspend operator fun invoke(
        coupons: List<Coupon2>,
        pointSupport: Boolean,
        couponSupport: Boolean,
        preferUseCoupon: Boolean,
        preferUseTPoint: Boolean,
        paymentMethodId: String?,
        payType: String?
    ): PaymentInfo = paymentRepository.getInitialPaymentInfo(
        productCode = "PARKING",
        paymentMethodPickStrategy = MethodPicker.ById(paymentMethodId).or(MethodPicker.ValidPicker),
        pointSupport = pointSupport.toPayExtraSupport(),
        couponSupport = couponSupport.toPayExtraSupport(),
        coupons = coupons,
        permittedPaymentProviders = paymentMethodTypes,
        extraPaymentMethods = emptyList(),
        preferUseCoupon = preferUseCoupon,
        preferUseTPoint = preferUseTPoint,
        payType = payType,
    )
}
