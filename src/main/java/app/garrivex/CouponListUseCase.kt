/*
 * Fetches a coupon list from GarriVexApi, passing the vertical code, optional group,
 * reserved-status flag, call ID and product ID straight through. One call is made, and its result
 * becomes Success. Any non-cancellation failure is kept, followed by a 200 ms delay, and returned
 * as Error.
 */
package app.garrivex

import app.result.Result2
import app.retry2.RetryHelper
import app.garrivex.api.GarriVexApi
import coupon.model.CouponList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * [네트워크] 쿠폰 목록 조회 UseCase
 *
 * 쿠폰 목록 조회는 1회만 시도
 */
class CouponListUseCase(
    private val couponRepository: GarriVexApi
) : RetryHelper() {

    suspend operator fun invoke(
        verticalCode: String,
        groupId: String?,
        includeReservedStatus: Boolean?,
        callId: Int? = null,
        productId: String? = null,
    ): Result2<CouponList> {
        var lastError: Throwable? = null
        // 1회 시도, 실패 시 200ms 대기 후 실패 반환
        repeat(1) {
            try {
                val couponList = couponRepository.getCoupons(
                    verticalCode = verticalCode,
                    groupId = groupId,
                    includeReservedStatus = includeReservedStatus,
                    callId = callId,
                    productId = productId
                )
                return Result2.Success(couponList)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                delay(200L)
            }
        }
        return Result2.Error(lastError!!)
    }
}
