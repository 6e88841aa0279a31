/*
 * Models a logistics order as a Parcelable data class, with nested value types for steps, order
 * properties, up-call pricing and coupons, plus the enums that classify them. Most derived members
 * combine the order status with the current step, which `currentStep` finds by matching a step id
 * against `currentStepId`. `isPickup`, `isDrop` and `isDelayed` go through `currentStep`, so they
 * need `steps` to contain that id. Up-call helpers clamp and step a user-chosen price inside the
 * offered min–max range.
 */
package com.kakao.logistics.domain.model.order

import android.os.Parcelable
import com.kakao.logistics.domain.model.payment.UserBill
import com.kakao.t.library.core.model.Location
import app.ext2.toDate
import kotlinx.parcelize.Parcelize

@Parcelize
data class Order(
    val id: String,
    val cancelBy: CancelBy?,
    val orderType: OrderType,
    val flexerPhoneNumber: String?,
    val userId: Int,
    val status: OrderStatus,
    val flexerId: Int?,
    val isBiz: Boolean,
    val isPartnerOrder: Boolean,
    val updatedAt: String,
    val createdAt: String,
    val reservedAt: String?,
    val matchedAt: String?,
    val firstStepHcode: Long,
    val lastStepHcode: Long,
    val currentStepId: Long,
    val steps: List<OrderSteps>,
    val properties: OrderProperties?,
    val estimatedDistance: Float,
    val estimatedCompletedAt: String?,
    val currentServerTime: String,
    val userBill: UserBill?,
    val signatureUrl: String?,
    val signatureType: EnumDataSet?,
    val minFleet: EnumDataSet?,
    val fleetLicensePlate: String?,
    val isRoundTrip: Boolean,
    val isSafe: Boolean,
    val couponTemplate: CouponTemplate?,
    val matchingRetryCount: Int,
    val upCall: UpCall?,
    val upCallAlwaysOn: UpCall?,
    val economyNudge: EconomyNudge? = null
) : Parcelable {

    /**
     * Which economy-conversion nudge the order is at (the API's economy_nudge, "FIRST" or
     * "SECOND"); economyNudgeNumber is the number used in the nudge's Tiara names.
     */
    enum class EconomyNudge(val economyNudgeNumber: Int) {
        FIRST(1),
        SECOND(2);

        companion object {
            /**
             * Matches the enum name case-insensitively, so "second" gives SECOND; a null or
             * unknown value gives null rather than throwing.
             */
            fun parse(value: String?): EconomyNudge? = entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }

    @Parcelize
    data class UpCall(
        val minPrice: Int,
        val maxPrice: Int,
        val defaultPrice: Int,
        val step: Int,
        val status: UpCallStatus
    ) : Parcelable {
        // 최대 가격을 넘으면 현재 가격을, 최소 가격보다 작으면 최소 가격을 반환합니다.
        fun calculateUpdateCurrentPrice(tryPrice: Int, currentPrice: Int): Int {
            // With minPrice 1000 and maxPrice 5000: tryPrice 6000 keeps currentPrice, tryPrice 500
            // becomes 1000, and tryPrice 3000 is returned as is.
            if (tryPrice > maxPrice) {
                return currentPrice
            }
            if (tryPrice < minPrice) {
                return minPrice
            }
            return tryPrice
        }

        /**
         * With step 500 and minPrice 1000, a current price of 1500 allows a decrease (1000 >=
         * 1000), but 1000 does not.
         */
        fun isMinusEnable(currentPrice: Int) : Boolean {
            return currentPrice - step >= minPrice
        }

        /**
         * Mirrors isMinusEnable at the top of the range: one more step must not go past maxPrice.
         */
        fun isPlusEnable(currentPrice: Int) : Boolean {
            return currentPrice + step <= maxPrice
        }
    }

    @Parcelize
    data class CouponTemplate(
        val id: Int,
        val title: String,
        val description: String,
        val imageUrl: String,
        val code: String,
        val startAt: String,
        val endAt: String
    ): Parcelable

    enum class OrderStatus {
        RESERVED, /* 예약됨 */
        MATCHING, /* 매칭중 */
        WAITING, /* 대기중 */
        EXECUTING, /* 진행중 */
        COMPLETED, /* 완료됨 */
        CANCELED, /* 취소됨 */
        MATCHING_FAILED, /* 매칭 실패 */
        ABORTED /* 처리 포기 */
    }

    enum class OrderStepsStatus {
        INIT, DOING, DONE
    }

    enum class OrderStepsAction {
        LOAD_PICK, LOAD_DROP
    }

    /** Up-call (raise the price) state of an order: none offered, offered by the user, or always on. */
    enum class UpCallStatus {
        NONE, ACTIVE, PASSIVE
    }

    /**
     * `first` throws NoSuchElementException when no step id equals currentStepId, so every member
     * reading currentStep needs that match.
     */
    val currentStep: OrderSteps
        get() = steps.first { it.id.toLong() == currentStepId }

    enum class CancelBy {
        USER, FLEXER, ADMIN
    }

    @Parcelize
    data class EnumDataSet(
        val key: String,
        val description: String
    ) : Parcelable

    @Parcelize
    data class OrderSteps(
        val id: Int,
        val orderId: String,
        val userPhone: String,
        val userName: String,
        val status: OrderStepsStatus,
        val action: OrderStepsAction,
        val index: Int,
        val latitude: Double,
        val longitude: Double,
        val statusUpdatedAt: String,
        val startedAt: String?,
        val targetCompleteTime: String?,
        val estimatedCompletedAt: String?,
        val estimatedStartedAt: String?,
        val poi: String?,
        val basicAddress: String,
        val detailAddress: String?,
        val createdAt: String,
        val updatedAt: String,
        val endedAt: String,
        val isRequested: Boolean,
        val name3: String?,
        val details: OrderStepsDetail?
    ) : Parcelable {

        /**
         * Uses poi if present, otherwise name3, and is true only when that value exists and
         * differs from basicAddress.
         */
        private fun hasPoi() = listOfNotNull(poi, name3).firstOrNull()
            .let { poi -> poi != null && poi != basicAddress }

        /**
         * For example, with poi null, name3 "Tower" and a different basicAddress, this gives
         * "<userName> - Tower"; a POI equal to the address gives only userName.
         */
        fun getNameAndPoi() = if (hasPoi()) {
            val poiText = poi ?: name3
            "$userName - $poiText"
        } else {
            userName
        }

        @Parcelize
        data class OrderStepsDetail(
            val fullName: String?
        ) : Parcelable
    }

    @Parcelize
    data class OrderProperties(
        val productType: EnumDataSet,
        val pickupMethod: EnumDataSet?,
        val cautions: List<EnumDataSet>?,
        val customCaution: String?,
        val customPickupMethod: String?,
        @Deprecated("5.16.0 미만 버전에서 생성된 오더에만 존재합니다. pickup/dropoffLoadingOption을 사용하세요")
        val loadingOption: EnumDataSet?,
        val productDetail: String?,
        val cancelReasonText: String?,
        val deliveryOrder: DeliveryOrder?,
        val pickupLoadingOption: EnumDataSet?,
        val dropoffLoadingOption: EnumDataSet?
    ) : Parcelable {

        @Parcelize
        data class DeliveryOrder(
            val deliveryOrderTrackingLink: String?,
            val deliveryOrderCompany: String?,
            val deliveryOrderCustomerServicePhoneNumber: String?,
        ) : Parcelable

        /**
         * Nullable: null when there is no pickup method, otherwise whether its key is exactly
         * "unmanned_box".
         */
        val isUnmannedBox = pickupMethod?.key?.contentEquals("unmanned_box")
    }

    val isCompleted: Boolean
        get() = status == OrderStatus.COMPLETED

    /**
     * The first step must still be INIT; an empty step list gives false.
     */
    val isWaiting: Boolean
        get() = status == OrderStatus.WAITING && steps.firstOrNull()?.status == OrderStepsStatus.INIT

    val isPickup: Boolean
        get() = status == OrderStatus.EXECUTING && currentStep.action == OrderStepsAction.LOAD_PICK

    /**
     * `&&` binds tighter than `||`, so a COMPLETED order is true without reading currentStep, and
     * only EXECUTING orders look at the step action.
     */
    val isDrop: Boolean
        get() = isCompleted || status == OrderStatus.EXECUTING && currentStep.action == OrderStepsAction.LOAD_DROP

    /**
     * Through isCanceled this is true for CANCELED, ABORTED, MATCHING_FAILED and COMPLETED.
     */
    val isFinished: Boolean
        get() = isCanceled || status == OrderStatus.COMPLETED

    /**
     * MATCHING_FAILED and ABORTED count as canceled together with CANCELED.
     */
    val isCanceled: Boolean
        get() = status == OrderStatus.CANCELED || status == OrderStatus.ABORTED || status == OrderStatus.MATCHING_FAILED

    /**
     * 이 주문이 예약 주문인지 확인합니다.
     */
    fun isReservedOrder(): Boolean = reservedAt != null

    /**
     * 이 주문의 상태가 예약 상태인지 확인합니다.
     */
    fun isReservedStatus(): Boolean = status == OrderStatus.RESERVED

    /**
     * Three of the order types count as quick: QUICK, QUICK_EXPRESS and QUICK_ECONOMY.
     */
    fun isQuick(): Boolean = orderType in listOf(
        OrderType.QUICK,
        OrderType.QUICK_EXPRESS,
        OrderType.QUICK_ECONOMY
    )

    /**
     * Check it is needed to fetch coupon template.
     */
    fun isNeedFetchCouponTemplate(): Boolean = (orderType == OrderType.QUICK_ECONOMY) && !isBiz && (status != OrderStatus.ABORTED)

    /**
     * Passes the minimum fleet key, which may be null, to LargeProductFleet to decide.
     */
    fun isLargeProduct(): Boolean = LargeProductFleet.isLargeProductFleet(minFleet?.key)

    /**
     * A step with a missing or unparsable target time is never delayed. The
     * comparison uses the server time, not the device clock.
     */
    fun isDelayed(): Boolean {
        val targetTime = currentStep.targetCompleteTime?.toDate()?.time ?: return false
        // If the server time cannot be parsed, it falls back to 0, so any parsed target time at or
        // after the epoch is not delayed.
        return targetTime < (currentServerTime.toDate()?.time ?: 0L)
    }

    fun hasAvailableUpCall(): Boolean {
        // Only `upCall` is checked, not `upCallAlwaysOn`; ACTIVE and PASSIVE both count as
        // available.
        val upCall = upCall ?: return false
        return upCall.status != UpCallStatus.NONE
    }

    fun isDelivery(): Boolean = orderType == OrderType.DELIVERY

    /**
     * True only when the minimum fleet key is exactly the passenger-car category constant.
     */
    @Deprecated("is_safe로 대체되었습니다.")
    val isPassengerCarOptionEnabled: Boolean
        get() = minFleet?.key == CATEGORY_PASSENGER_CAR

    /**
     * Order 의 StepLocations 을 반환합니다.
     * @return List<Location>
     */
    val orderStepLocations: List<Location>
        get() = steps.map {
            // Builds one Location per step, in the order of the `steps` list.
            Location(it.latitude, it.longitude)
        }

    companion object {
        private const val CATEGORY_PASSENGER_CAR = "passenger_car"
    }
}
