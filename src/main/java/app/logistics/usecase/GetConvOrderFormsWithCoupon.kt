/*
 * Loads the conv order forms for a service type and gives each one a best coupon and a display
 * price lowered by that coupon's card-payment discount. Forms requested for a biz group get no
 * coupon and keep their base price. The coupon lookup runs once per form, in list order.
 */
package app.logistics.usecase

import activecount.ConvOrderRepository
import com.kakao.logistics.domain.model.conv.ConvOrderForms
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import payment4.PaymentProviders

class GetConvOrderFormsWithCoupon(
    private val convOrderRepository: ConvOrderRepository,
    private val getOptimalCoupon: BestCouponUseCase,
) {
    private suspend fun applyOptimalCoupon(
        serviceType: ConvServiceType,
        convOrderForms: ConvOrderForms,
        bizGroupId: String?,
    ): ConvOrderForms {
        // A non-null biz group skips the coupon search entirely, so optimalCoupon stays null.
        val optimalCoupon =
            if (bizGroupId != null) {
                null
            } else {
                getOptimalCoupon(
                    CouponTypeParams.ConvItemParams(
                        convServiceType = serviceType,
                        convCompanyCode = convOrderForms.convStoreCompany.code,
                        payAmount = convOrderForms.price.basePrice,
                    ),
                )
            }
        val price =
            optimalCoupon
                ?.run {
                    // The discount is computed on the base price as a Long for card payment and
                    // narrowed back to Int; for example, a base of 5000 with a discount of 1000
                    // gives 4000. Without a coupon, the base price is shown.
                    convOrderForms.price.basePrice -
                        getDiscountAmount(
                            convOrderForms.price.basePrice.toLong(),
                            PaymentProviders.PaymentMethodType2.CARD,
                        ).toInt()
                }
                ?: convOrderForms.price.basePrice

        // Only the coupon and the display price change; all other form and price fields are copied
        // over.
        return convOrderForms.copy(
            price =
                convOrderForms.price.copy(
                    optimalCoupon = optimalCoupon,
                    displayPrice = price,
                ),
        )
    }

    /**
     * A null repository result becomes an empty list, so callers never get null.
     */
    suspend operator fun invoke(
        serviceType: ConvServiceType,
        bizGroupId: String?,
    ): List<ConvOrderForms> =
        convOrderRepository
            .getConvOrderForms(convServiceType = serviceType, bizGroupId = bizGroupId)
            .orEmpty()
            .map { applyOptimalCoupon(serviceType, it, bizGroupId) }
}
