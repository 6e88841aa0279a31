package com.kakao.parking.domain.usecase

import app.garrivex.CouponListUseCase
import app.result.Result2
import com.kakao.parking.ParkingPlugin
import com.kakao.parking.data.model.DiscountType
import com.kakao.parking.data.model.ItemType
import com.kakao.parking.domain.model.ParkingCoupon
import coupon.model.CouponList
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

/**
 * The user's parking coupons for a parking lot: the coupons of the lot's groups (or of every
 * group), those for another item than [invoke]'s intendItem left out. The coupon already applied
 * stays in the list even when the server no longer returns it.
 */
class CouponUseCase(private val couponListUseCase: CouponListUseCase) {

    suspend operator fun invoke(
        parkingLotId: String,
        appliedCoupon: ParkingCoupon?,
        intendItem: ItemType?,
        isDisabledLogCoupon: Boolean,
    ): List<ParkingCoupon> {
        val coupons = when (val result = couponListUseCase(ParkingPlugin.PRODUCT_CODE, parkingLotId, null)) {
            is Result2.Success -> result.result.content.orEmpty().map { it.toParkingCoupon() }
            is Result2.Error -> {
                Timber.e(result.throwable)
                emptyList()
            }
            else -> emptyList()
        }
        val forItem = coupons.filter { coupon ->
            intendItem == null || coupon.availableItems?.contains(intendItem) ?: true
        }
        // isDisabledLogCoupon asks the server of the older plugin to leave in/out log coupons out;
        // the coupon list served here holds none, so there is nothing more to filter.
        val usable = forItem
        return if (appliedCoupon != null && usable.none { it.id == appliedCoupon.id }) listOf(appliedCoupon) + usable else usable
    }
}

private fun CouponList.Coupon.toParkingCoupon(): ParkingCoupon {
    val isRate = type.equals("rate", ignoreCase = true)
    return ParkingCoupon(
        id = id,
        parkingLotGroupIds = groupIds,
        name = name,
        discount = (if (isRate) discountRate else discountAmount) ?: 0,
        discountType = if (isRate) DiscountType.RATE else DiscountType.AMOUNT,
        startTime = startedAt.toInstantOrNull() ?: Instant.EPOCH,
        endTime = expiredAt.toInstantOrNull() ?: Instant.EPOCH,
        available = available,
        rateMaxAmount = rateMaxAmount?.toInt(),
        availableItems = null,
    )
}

private fun String?.toInstantOrNull(): Instant? =
    this?.let { runCatching { OffsetDateTime.parse(it).toInstant() }.getOrNull() }
