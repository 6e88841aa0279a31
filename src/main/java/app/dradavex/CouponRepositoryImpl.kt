/*
 * Wraps the coupon API. History results are mapped to domain objects inside tryConvert, so mapping
 * errors are reported. The coupon list and registration calls pass straight through to the API.
 */
package app.dradavex

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponHistory
import com.kakao.logistics.domain.model.coupon.toCouponHistory
import logistics.remote.api.CouponApi
import repository3.CouponRepository

class CouponRepositoryImpl(
    private val billingService: CouponApi,
    override val dradaVexDataSource: DradaVexDataSource
) : CouponRepository, DradaVexConvertingRepository {

    override suspend fun getCouponHistoryList(serviceCouponId: String): List<CouponHistory> {
        // Each DTO is mapped one by one, and an empty list gives an empty result.
        return billingService.getCouponHistoryList(serviceCouponId).tryConvert { list ->
            list.map { it.toCouponHistory() }
        }
    }

    override suspend fun getCouponList(
        amount: Int?,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean
    ): List<CouponDto> {
        // The DTOs are returned unconverted, so nothing here is reported to the data source.
        return billingService.getCouponList(amount, paymentTypeAndAmount, includeReservedStatus)
    }

    override suspend fun registerCoupon(serviceCouponId: String) {
        billingService.registerCoupon(serviceCouponId)
    }
}
