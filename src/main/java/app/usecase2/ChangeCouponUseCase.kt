/*
 * Changes the coupon on a call by delegating to the repository; a null couponId is passed through
 * as is.
 */
package app.usecase2

import app.repository.CallRepository
import com.kakao.wheel.data.dto.api.ChangeCouponDto

class ChangeCouponUseCase(
    private val callRepository: CallRepository
) {
    suspend operator fun invoke(callId: String, couponId: String?): ChangeCouponDto =
        callRepository.changeCoupon(callId, couponId)
}
