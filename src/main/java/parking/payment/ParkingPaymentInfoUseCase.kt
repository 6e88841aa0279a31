package parking.payment

import app.paymentmethod.repository.PaymentInfoProvider
import app.paymentmethod.repository.toPayExtraSupport
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo
import payment4.PaymentProviders

/**
 * Method types are fixed per instance by the constructor array; the per-service list is always
 * empty.
 */
class ParkingPaymentInfoUseCase(
    private val paymentRepository: PaymentInfoProvider,
    private val paymentMethodTypes: Array<PaymentProviders.PaymentMethodType2>,
) {

    /**
     * Service type is always PARKING; payType travels as serviceId, and ByIdPicker is chained with
     * ValidPicker through or.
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
        serviceType = "PARKING",
        methodPicker = MethodPicker.ByIdPicker(paymentMethodId).or(MethodPicker.ValidPicker),
        tPointSupport = pointSupport.toPayExtraSupport(),
        couponSupport = couponSupport.toPayExtraSupport(),
        coupons = coupons,
        paymentMethodTypeById = paymentMethodTypes,
        paymentMethodTypeByService = emptyList(),
        usePaymentGroupCoupon = preferUseCoupon,
        useTPointPayment = preferUseTPoint,
        serviceId = payType,
    )
}
