/*
 * WheelCall is a call record that Android can pass in a Parcel, plus extension functions that
 * classify it and price its discounts. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order: each nullable object or number is preceded by an int flag, 0 for null
 * and 1 for present. Enums travel by constant name. The classifiers read the tags list,
 * paymentType, bizGroupId, bizCorporation and serviceType. getDiscountFare applies the coupon
 * first and then T-points to the remaining fare, and getNewAvailableCoupon picks the coupon to
 * show after a fare change.
 */
package com.kakao.wheel.domain.model.api

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import payment4.Coupon2
import payment4.PaymentProviders.PaymentMethodType2.CARD
import payment4.TPointUser
import payment.tpoint.TPointCalculator.TPointCalcInfo

/**
 * createFromParcel passes its values to this constructor by position, so changing the parameter
 * order means changing both the read order and the write order to match.
 */
data class WheelCall(
    val id: String,
    val origin: LocationItem,
    val destination: LocationItem,
    val stopover: WayPointItem?,
    val fareType: WheelCall.FareType,
    val retryFare: RetryFare,  // 재호출 견적
    val fixedFare: Int?,
    val status: WheelCall.Status,
    val statusUpdatedAt: Date,
    val dispatchedAt: Date?,
    val retryCount: Int,
    val kind: Int,
    val driverRated: Boolean,
    val nextRetryMessage: String?,
    val estimatedInfo: EstimatedInfo?,
    val driver: Driver?,
    val driving: Driving?,
    val payment: Payment?,
    val paymentMethod: PaymentMethod?,
    val paymentType: WheelCall.PaymentType?,
    val createdAt: Date,
    val rootCallId: String?,
    val bizGroupId: String?,
    val bizGroupInfo: BizGroupInfo?,
    val bizCorporation: BizCorporation?,
    val tags: List<String>?,
    val callRequestInfo: CallRequestInfo?,
    val serviceType: String?,
    val cancelPenalty: CancelPenalty?,
    val scheduled_at: Date?,
    val stopovers: List<WayPointLocationItem>?,
    val remainingTime: Int?,
    val passenger : Passenger?,
    val dispatchingAt: Date,
    val canceledReason: String?
) : Parcelable {

    companion object {
        const val NORMAL_CALL = 0
        const val FORCED_RIDING_CALL = 20

        @JvmField
        val CREATOR = object : Parcelable.Creator<WheelCall> {
            override fun createFromParcel(parcel: Parcel): WheelCall {
                // Each read mirrors one write in writeToParcel; an `if (parcel.readInt() == 0)
                // null` consumes the presence flag before the optional value.
                val result = WheelCall(
                    parcel.readString() as String,
                    parcelableCreator<LocationItem>().createFromParcel(parcel),
                    parcelableCreator<LocationItem>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WayPointItem.CREATOR.createFromParcel(parcel)
                    },
                    WheelCall.FareType.valueOf(parcel.readString()!!),
                    parcelableCreator<RetryFare>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    WheelCall.Status.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date?,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        EstimatedInfo.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<Driver>().createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Driving.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        Payment.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        PaymentMethod.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WheelCall.PaymentType.valueOf(parcel.readString()!!)
                    },
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<BizGroupInfo>().createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<BizCorporation>().createFromParcel(parcel)
                    },
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CallRequestInfo.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        CancelPenalty.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The stopover list is stored as a flag, then a count, then each item; for
                        // example a flag of 1 and a count of 2 lead to exactly two item reads.
                        ArrayList<WayPointLocationItem>().apply {
                            val size = parcel.readInt()
                            for (i in 0 until size) {
                                add(
                                    WayPointLocationItem.CREATOR.createFromParcel(parcel)
                                )
                            }
                        }
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() == 0) null else Passenger.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Date,
                    parcel.readString()
                )
                return@createFromParcel result
            }

            override fun newArray(size: Int): Array<WheelCall?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because nothing here carries a file descriptor.
     */
    override fun describeContents() = 0

    enum class FareType {
        METER, FIXED, UNKNOWN
    }

    /**
     * For Gson, the SerializedName strings map JSON values to constants. UNKNOWN has no
     * annotation, so Gson matches it only by the name "UNKNOWN". The parcel code uses name, not
     * value.
     */
    enum class Status(val value: String) {
        UNKNOWN("unknown"),

        @SerializedName("dispatching")
        DISPATCHING("dispatching"),
        @SerializedName("dispatching_failed")
        DISPATCHING_FAILED("dispatching_failed"),
        @SerializedName("dispatched")
        DISPATCHED("dispatched"),
        @SerializedName("reserved")
        RESERVED("reserved"),
        @SerializedName("user_waiting")
        USER_WAITING("user_waiting"),
        @SerializedName("driver_arrived")
        DRIVER_ARRIVED("driver_arrived"),
        @SerializedName("driving")
        DRIVING("driving"),
        @SerializedName("driving_completed")
        DRIVING_COMPLETED("driving_completed"),
        @SerializedName("canceled_before_reserve")
        CANCELED_BEFORE_RESERVE("canceled_before_reserve"),
        @SerializedName("canceled_after_reserve")
        CANCELED_AFTER_RESERVE("canceled_after_reserve"),
        @SerializedName("canceled_before_dispatch")
        CANCELED_BEFORE_DISPATCH("canceled_before_dispatch"),
        @SerializedName("canceled_after_dispatch_by_user")
        CANCELED_AFTER_DISPATCH_BY_USER("canceled_after_dispatch_by_user"),
        @SerializedName("canceled_after_dispatch_by_driver")
        CANCELED_AFTER_DISPATCH_BY_DRIVER("canceled_after_dispatch_by_driver"),
        @SerializedName("terminated_by_user")
        TERMINATED_BY_USER("terminated_by_user"),
        @SerializedName("terminated_by_driver")
        TERMINATED_BY_DRIVER("terminated_by_driver"),
        @SerializedName("terminated_by_admin")
        TERMINATED_BY_ADMIN("terminated_by_admin")
    }

    enum class RetryType(val value: String) {
        RECOMMEND("RECOMMEND"), DIRECT("DIRECT"), CURRENT("CURRENT")
    }

    enum class PaymentType(val value: String) {
        UNKNOWN("unknown"),
        CARD("card"),
        CASH("cash"),
        BIZ("biz"),
        PHONE("phone"),
        TPOINT("tpoint"),
        TCard("tcard"),
        FAMILY_SHARE("family_share")
    }

    /**
     * rawValue is compared with bizCorporation.payType in isBizRealCorporatePay; NOT_BIZ_CALL uses
     * "unknown".
     */
    enum class BizPayType(val rawValue: String) {
        PERSONAL_CARD("personal_card"),
        PERSONAL_PHONE("personal_phone"),
        CORPORATE_CARD("corporate_card"),
        NOT_BIZ_CALL("unknown")
    }


    /**
     * This is a member extension, so it can only be called inside WheelCall's scope. RECOMMEND
     * always yields 5, and CURRENT yields 5 only when the call has the AI tag; DIRECT, or CURRENT
     * without the AI tag, yields null.
     */
    fun RetryType.getRetryCallKind(call: WheelCall): Int? =
        if (this == WheelCall.RetryType.RECOMMEND || (this == WheelCall.RetryType.CURRENT && call.isAIFareCall())) 5 else null

    /**
     * The order of writes here is the wire format read by CREATOR; adding a field means inserting
     * a matching read at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        origin.writeToParcel(dest, flags)
        destination.writeToParcel(dest, flags)
        // Presence flag pattern: write 0 and skip the value, or write 1 and then the value.
        if (stopover == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stopover.writeToParcel(dest, flags)
        }
        dest.writeString(fareType.name)
        retryFare.writeToParcel(dest, flags)
        if (fixedFare == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Smart cast from Int? to Int is allowed because fixedFare is a val checked just
            // above.
            dest.writeInt(fixedFare)
        }
        dest.writeString(status.name)
        dest.writeSerializable(statusUpdatedAt)
        // writeSerializable accepts null, so nullable dates need no separate flag.
        dest.writeSerializable(dispatchedAt)
        dest.writeInt(retryCount)
        dest.writeInt(kind)
        dest.writeInt(if (driverRated) 1 else 0)
        dest.writeString(nextRetryMessage)
        if (estimatedInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            estimatedInfo.writeToParcel(dest, flags)
        }
        if (driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driver.writeToParcel(dest, flags)
        }
        if (driving == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            driving.writeToParcel(dest, flags)
        }
        if (payment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        if (paymentMethod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentMethod.writeToParcel(dest, flags)
        }
        if (paymentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(paymentType.name)
        }
        dest.writeSerializable(createdAt)
        dest.writeString(rootCallId)
        dest.writeString(bizGroupId)
        if (bizGroupInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizGroupInfo.writeToParcel(dest, flags)
        }
        
        if (bizCorporation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bizCorporation.writeToParcel(dest, flags)
        }
        dest.writeStringList(tags)
        if (callRequestInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            callRequestInfo.writeToParcel(dest, flags)
        }

        dest.writeString(serviceType)

        if (cancelPenalty == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cancelPenalty.writeToParcel(dest, flags)
        }
        dest.writeSerializable(scheduled_at)
        // A null list writes only 0; a non-null list writes 1, then its size, then each item in
        // order.
        if (stopovers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stopovers.size)
            for (item in stopovers) {
                item.writeToParcel(dest, flags)
            }
        }
        if(remainingTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(remainingTime)
        }

        if (passenger == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            passenger.writeToParcel(dest, flags)
        }
        // dispatchingAt is non-null and is read back with a non-null cast.
        dest.writeSerializable(dispatchingAt)
        dest.writeString(canceledReason)
    }
}

/**
 * 300,000 milliseconds.
 */
private const val FIVE_MIN = 5 * 60 * 1000L
/**
 * 259,200,000 milliseconds.
 */
private const val THREE_DAYS = 3 * 24 * 60 * 60 * 1000L

/**
 * Because tags is nullable, calls like tags.contains(x) resolve to this function; a null list
 * counts as not containing any tag.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

/**
 * Any non-null bizGroupId marks the call as business, even an empty string.
 */
fun WheelCall.isBizCall(): Boolean {
    return this.bizGroupId != null
}

/**
 * A business call paid by card; a CARD payment on a non-business call does not count.
 */
fun WheelCall.isBizPersonalCardPay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.CARD
}

fun WheelCall.isBizPersonalPhonePay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.PHONE
}

fun WheelCall.isBizCorporatePay(): Boolean {
    return isBizCall() && this.paymentType == WheelCall.PaymentType.BIZ
}

fun WheelCall.isTCardCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.TCard
}

/**
 * Unlike isBizCorporatePay, this checks bizCorporation.payType rather than paymentType, so the two
 * can disagree for the same call.
 */
fun WheelCall.isBizRealCorporatePay(): Boolean {
    return (isBizCall()
            && (this.bizCorporation != null)
            && (bizCorporation?.payType == WheelCall.BizPayType.CORPORATE_CARD.rawValue))
}

/**
 * The elvis return lets stopover smart-cast to non-null; a stopover with a null or empty
 * displayName still counts as no waypoint.
 */
fun WheelCall.hasWayPoint(): Boolean {
    stopover ?: return false
    return stopover.displayName.isNullOrEmpty().not()
}

/**
 * Case-insensitive match on serviceType; a null serviceType matches only if the compared value is
 * also null.
 */
fun WheelCall.isPremiumCall(): Boolean {
    return this.serviceType.equals(ServiceType.PREMIUM.value, ignoreCase = true)
}

fun WheelCall.isEconomyCall(): Boolean {
    return this.serviceType.equals(ServiceType.ECONOMY.value, ignoreCase = true)
}

fun WheelCall.isFamilyShareCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.FAMILY_SHARE
}

fun WheelCall.isSupporters(): Boolean {
    return tags.contains(WheelCallTag.SUPPORTERS)
}

/**
 * A null payment or fareType gives a null fareType, which falls to the else branch and returns
 * false; only the four driver cancel-fee types return true.
 */
fun WheelCall.hasCancelFee(): Boolean {
    val fareType = payment?.fareType?.toFareType()

    return when (fareType) {
        Payment.FareType.DriverCancelFee, Payment.FareType.DriverBizCancelFee,
        Payment.FareType.DriverPremiumCancelFee, Payment.FareType.DriverBizPremiumCancelFee,
        -> true
        else -> false
    }
}

/**
 * Same approach as hasCancelFee, using the four no-show fee types.
 */
fun WheelCall.hasNoShowFee(): Boolean {
    val fareType = payment?.fareType?.toFareType()

    return when (fareType) {
        Payment.FareType.DriverNoShowFee, Payment.FareType.DriverBizNoShowFee,
        Payment.FareType.DriverPremiumNoShowFee, Payment.FareType.DriverBizPremiumNoShowFee,
        -> true
        else -> false
    }
}

fun WheelCall.hasCancelOrNoShowFee(): Boolean = hasCancelFee() || hasNoShowFee()

fun WheelCall.isReservation(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION)
}

fun WheelCall.isAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.AUTO_RETRY)
}

fun WheelCall.isCommissionAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.COMMISSION_AUTO_RETRY)
}

/**
 * Requires both the reservation tag and the reservation auto-retry tag; auto-retry alone is not
 * enough.
 */
fun WheelCall.isReserveRetry(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION) &&
            tags.contains(WheelCallTag.RESERVATION_AUTO_RETRY)
}

/**
 * Uses the literal 20, equal to FORCED_RIDING_CALL.
 */
fun WheelCall.isForceRidingCall(): Boolean {
    return kind == 20
}

/**
 * A missing stopover counts as not after the waypoint.
 */
fun WheelCall.isAfterWayPoint(): Boolean {
    return stopover?.afterDispatched ?: false
}

fun WheelCall.isPayByPhoneCall(): Boolean {
    return paymentType == WheelCall.PaymentType.PHONE
}

fun WheelCall.isSharedDriver(): Boolean {
    return tags.contains(WheelCallTag.SHARED_DRIVER)
}

fun WheelCall.isAngelCall(): Boolean {
    return tags.contains(WheelCallTag.SUBCONTRACT_CALL)
}

fun WheelCall.isAIFareCall(): Boolean {
    return tags.contains(WheelCallTag.AI)
}

fun WheelCall.isOnDemandFromReservation(): Boolean {
    return tags.contains(WheelCallTag.ONDEMAND_FROM_RESERVATION)
}

fun WheelCall.isCashCall(): Boolean {
    return this.paymentType == WheelCall.PaymentType.CASH
}

/**
 * 부산 MVP를 위한 call
 */
fun WheelCall.isBusanEventCall(): Boolean =
    tags.contains("BUSAN_MVP") || tags.contains("busan_mvp")

fun WheelCall.isTPointCall(): Boolean = this.paymentType == WheelCall.PaymentType.TPOINT

/**
 * The order of checks matters: non-business calls are decided first. A business call with any
 * paymentType other than BIZ or PHONE, including null or CASH, is treated as PERSONAL_CARD.
 */
fun WheelCall.getBizPayType(): WheelCall.BizPayType {
    return when {
        !isBizCall() -> WheelCall.BizPayType.NOT_BIZ_CALL
        paymentType == WheelCall.PaymentType.BIZ -> WheelCall.BizPayType.CORPORATE_CARD
        paymentType == WheelCall.PaymentType.PHONE -> WheelCall.BizPayType.PERSONAL_PHONE
        else -> WheelCall.BizPayType.PERSONAL_CARD
    }
}

/**
 * Business plus premium wins over the plain business types. For example, a business call paid by
 * PHONE with a premium serviceType yields BizPremium, not BizPersonal; a non-business premium call
 * yields Premium.
 */
fun WheelCall.getBillingPaymentType(): BillingPaymentType {
    val bizPayType = getBizPayType()
    return when {
        bizPayType != WheelCall.BizPayType.NOT_BIZ_CALL && isPremiumCall() -> BillingPaymentType.BizPremium
        bizPayType == WheelCall.BizPayType.CORPORATE_CARD -> BillingPaymentType.BizCorporate
        bizPayType == WheelCall.BizPayType.PERSONAL_CARD ||
                bizPayType == WheelCall.BizPayType.PERSONAL_PHONE -> BillingPaymentType.BizPersonal
        isPremiumCall() -> BillingPaymentType.Premium
        else -> BillingPaymentType.Standard
    }
}

/**
 * Returns the total discount as a Long. The coupon discount is worked out on the full fare, then
 * the applicable T-points on what is left, both treated as a card payment. A null fare is treated
 * as 0, and a missing T-point user gives 0 points with a unit of 1.
 */
fun WheelCall.getDiscountFare(
    fare: Int?,
    tPointUser: TPointUser?,
    coupon: WheelCoupon? = null,
): Long {
    val availablePoint = tPointUser?.paymentAvailableAmount ?: 0L
    val unitAmount = tPointUser?.unitAmount?.toInt() ?: 1

    val totalFare = fare?.toLong() ?: 0L
    // An explicit coupon argument takes precedence over the coupon already on the payment method;
    // with neither, the discount value is 0.
    val couponDiscountValue = coupon?.discountValue ?: paymentMethod?.coupon?.discountValue ?: 0
    //적용된 쿠폰에 따라, 쿠폰가능 금액(쿠폰 할인 후 금액)을 계산
    val discountByCoupon =
        Coupon2.getDiscountedAmount(couponDiscountValue.toLong(), totalFare, CARD)

    val discountByPoint = TPointCalcInfo(
        point = availablePoint,
        unit = unitAmount.toLong()
    ).getApplicablePoint(totalFare - discountByCoupon, CARD)

    // Points are always computed but added only when the payment method opts into T-points.
    return if (paymentMethod?.useTpoint == true) discountByCoupon + discountByPoint else discountByCoupon
}

/**
 * Returns null when serviceType is missing or does not convert to a service type. Otherwise it
 * finds the first coupon with a minimum amount that is usable at the old fare
 * (retryFare.currentFare) and at the new fare. Null as a result means the coupon choice should not
 * change.
 */
fun WheelCall.getNewAvailableCoupon(
    couponList: List<WheelCoupon>,
    fare: Int,
): WheelCoupon? {
    val type = this.serviceType?.toServiceType() ?: return null

    val minAmountCouponBeforeUpdate = couponList.firstOrNull {
        it.isUsable(type, retryFare.currentFare) && it.useMinAmount > 0
    }
    val minAmountCouponAfterUpdate = couponList.firstOrNull {
        it.isUsable(type, fare) && it.useMinAmount > 0
    }

    val beforeCouponIndex = couponList.indexOfFirst { it.id == this.paymentMethod?.coupon?.id }
    // If no coupon qualifies at the new fare, indexOf(null) gives -1, so the keep-current branch
    // below cannot match.
    val afterCouponIndex = couponList.indexOf(minAmountCouponAfterUpdate)
    // Example: coupons [A, B, C], current coupon B at index 1, and C at index 2 is the first
    // usable coupon after the update, so B is kept. If A was first before and C is first after,
    // and no current coupon is kept, C is returned.
    return when {
        // 업데이트 전 선택된 쿠폰이 있는데, index 가 업데이트 후 선택될 coupon index 보다 보다 작으면 유지
        this.paymentMethod?.coupon != null &&
                beforeCouponIndex > -1 && beforeCouponIndex < afterCouponIndex ->
            this.paymentMethod?.coupon
        // 업데이트 전후의 coupon 이 변경되었다면 새로운 sort 에 따라 업데이트 될 쿠폰으로 변경
        minAmountCouponBeforeUpdate?.id != minAmountCouponAfterUpdate?.id ->
            minAmountCouponAfterUpdate
        else -> null
    }
}

/**
 * True when either a coupon is attached or T-points are enabled on the payment method; a null
 * paymentMethod gives false.
 */
fun WheelCall.useDiscount(): Boolean {
    return paymentMethod?.coupon != null || paymentMethod?.useTpoint == true
}
