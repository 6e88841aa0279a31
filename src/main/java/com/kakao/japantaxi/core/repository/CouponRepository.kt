package com.kakao.japantaxi.core.repository

import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.CouponData
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.domain.model.Coupon
import com.kakao.japantaxi.domain.model.exception.DomainException
import ride.mapping.Mapper

/**
 * The rider's coupons on the server, and the codes the rider enters.
 */
class CouponRepository(
    private val api: JapanTaxiApi,
    private val couponMapper: Mapper<CouponData, Coupon>,
    private val validationException: Mapper<DataException, DomainException>
) {
    /** The coupons as they apply to the amount: what each takes off and whether it can be used. */
    suspend fun getCoupons(amount: Long): List<Coupon> = call {
        api.getCoupons(amount).map { couponMapper.map(it) }
    }

    /** A code the server doesn't know fails as an invalid coupon, with the server's words. */
    suspend fun addCoupon(code: String) = call(validationException) { api.postCoupon(code) }
}
