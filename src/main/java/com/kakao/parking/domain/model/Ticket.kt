/*
 * Models the products a parking lot sells as one sealed hierarchy: each ticket is a Parking ticket
 * or an Additional option. Both subclasses carry the same base fields (pricing, coupon and point
 * support, discount-calculator button state, lot), so lists can treat them alike and branch on the
 * subclass only for extra display data.
 */
package com.kakao.parking.domain.model

import android.net.Uri
import com.kakao.parking.data.model.AutopayBenefit
import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.data.model.PriceItem

/**
 * Being sealed, its subclasses are known at compile time, so a when over a Ticket can be
 * exhaustive without an else branch.
 */
sealed class Ticket {
    /**
     * The id may be null, while ticketId is always present as an Int.
     */
    abstract val id: String?
    abstract val type: Type
    abstract val isAvailable: Boolean
    abstract val name: String?
    abstract val price: Long
    abstract val isSupportCoupon: Boolean
    abstract val isSupportPoint: Boolean
    abstract val isShowCalculatorResult: Boolean    // 할인계산기 결과 노출 여부
    abstract val applyText: String                // 할인계산기 이용하기 텍스트
    abstract val applyEnabled: Boolean              // 할인계산기 이용하기 버튼 활성화 여부
    abstract val ticketId: Int
    abstract val parkingLot: ParkingLot

    /**
     * This is an option sold alongside parking, with a text description and car-wash details.
     */
    data class Additional(
        override val id: String?,
        override val type: Type,
        override val isAvailable: Boolean,
        override val name: String?,                   // 옵션명
        override val price: Long,                  // 옵션가격
        override val isSupportCoupon: Boolean,
        override val isSupportPoint: Boolean,
        override val isShowCalculatorResult: Boolean,     // 할인계산기 결과 노출 여부
        override val applyText: String,                           // 할인계산기 이용하기 텍스트
        override val applyEnabled: Boolean,                      // 할인계산기 이용하기 버튼 활성화 여부
        override val ticketId: Int,              // 옵션id
        override val parkingLot: ParkingLot,
        val description: String,                        // 옵션설명
        val carWash: CarWash,
    ) : Ticket()

    /**
     * These values separate when a ticket can't be used (today, tomorrow, at all), which the
     * yes/no isAvailable flag can't express.
     */
    enum class Available {
        AVAILABLE,
        UNAVAILABLE_TODAY,
        UNAVAILABLE_TOMORROW,
        UNAVAILABLE
    }

    enum class Type {
        TIME, TICKET, AUTOPAY, CARWASH
    }

    /**
     * Header and tail text frame an icon, and benefitType ties the banner to an autopay benefit
     * kind.
     */
    data class Banner(
        val id: String,
        val header: String,
        val tail: String,
        val icon: Uri,
        val benefitType: AutopayBenefit.BenefitType,
    )

    /**
     * Only couponDiscountPrice and banner are nullable here, so rendering code must handle their
     * absence.
     */
    data class Parking(
        override val id: String?,
        override val type: Type,
        override val isAvailable: Boolean,
        override val name: String?,
        override val price: Long,
        override val isSupportCoupon: Boolean,
        override val isSupportPoint: Boolean,
        override val isShowCalculatorResult: Boolean,     // 할인계산기 결과 노출 여부
        override val applyText: String,                           // 할인계산기 이용하기 텍스트
        override val applyEnabled: Boolean,                      // 할인계산기 이용하기 버튼 활성화 여부
        override val ticketId: Int,
        override val parkingLot: ParkingLot,
        val priceInformation: String,                  // 가격정보
        val operationTime: String,                     // 운영시간
        val ticketPrice: String,                       // 티켓가격
        val originalPrice: String,                     // 티켓원가
        val couponDiscountPrice: String?,                     // 티켓쿠폰할인가격
        val timePriceTable: String,                    // 시간요금표
        val priceItem: PriceItem,
        val banner: Banner?,
    ) : Ticket()

}
