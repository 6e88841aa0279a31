package usecase2

import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentInfoProvider
import com.kakao.rentcar.common.domain.entity.PaymentInfoSettings
import payment.tpoint.MethodPicker
import payment4.Coupon2
import payment4.PaymentInfo

internal class GetInitialPaymentInfoUseCase(
    private val paymentInfoRepository: PaymentInfoProvider,
    private val lastPaymentMethodRepository: LastPaymentMethodCache,
) {
    suspend operator fun invoke(coupons: Collection<Coupon2>): PaymentInfo {
        // Saving with SetLastPaymentMethodUseCase must use the same "RENTCAR" product code for the
        // remembered method to be read back here.
        val lastPaymentMethod = lastPaymentMethodRepository.getLastUsedPaymentMethod(
            productCode = "RENTCAR",
            availableMethods = PaymentInfoSettings.paymentProviders.toTypedArray()
        )
        return paymentInfoRepository.getInitialPaymentInfo(
            productCode = "RENTCAR",
            methodPicker = MethodPicker.ByIdPicker(id = lastPaymentMethod?.id),
            point = PaymentInfoSettings.pointSupport,
            coupon = PaymentInfoSettings.couponSupport,
            couponList = coupons,
            paymentProviders = PaymentInfoSettings.paymentProviders.toTypedArray(),
            extraPaymentMethods = PaymentInfoSettings.extraPaymentMethods,
            allowBizbox = true,
        )
    }
}
