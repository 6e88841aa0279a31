/*
 * Builds the starting PaymentInfo for the RENTCAR product. It first fetches the last used payment
 * method, limited to the permitted providers. It then asks for initial payment info that
 * preselects that method and applies the given coupons.
 */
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
        // When no method is remembered this is null, so MethodPicker.ById receives a null id.
        val lastPaymentMethod = lastPaymentMethodRepository.getLastUsedPaymentMethod(
            productCode = "RENTCAR",
            permittedPaymentMethodTypes = PaymentInfoSettings.paymentProviders.toTypedArray()
        )
        // Both calls pass the same product code and permitted provider list.
        return paymentInfoRepository.getInitialPaymentInfo(
            productCode = "RENTCAR",
            paymentMethodPickStrategy = MethodPicker.ById(lastPaymentMethod?.id),
            pointSupport = PaymentInfoSettings.pointSupport,
            couponSupport = PaymentInfoSettings.couponSupport,
            coupons = coupons,
            permittedPaymentProviders = PaymentInfoSettings.paymentProviders.toTypedArray(),
            extraPaymentMethods = PaymentInfoSettings.extraPaymentMethods,
        )
    }
}
