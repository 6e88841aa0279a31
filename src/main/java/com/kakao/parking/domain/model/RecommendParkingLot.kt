/*
 * Defines the display model for one recommended parking lot, produced per lot by the mapper that
 * RecommendDataMapper uses, along with its price, free-parking and marker parts. The sealed Marker
 * gives each kind a fixed ordinal and log label. sortedByMarkerPolicy orders a list by that
 * ordinal, lowest first: CouponTicket, CouponPass, VisitDiscount, Ticket, Time.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.route.RouteLineSegment

/**
 * 마커의 ordinal 순서대로 정렬한다.
 */
fun List<RecommendParkingLot>.sortedByMarkerPolicy() = sortedBy { it.marker.ordinal }

/**
 * parkingLot keeps the source record, and RecommendDataMapper reads its coord to size the camera
 * box.
 */
data class RecommendParkingLot(
    val id: String,
    val marker: Marker,
    val routeCameraPoint: Array<LatLng>,
    val routePolylineSegments: List<RouteLineSegment>,
    val thumb: String?,
    val name: String,
    val isAvailableTicket: Boolean,
    val isAvailableParkingPass: Boolean,
    val timeOnWalk: String?,

    val estimatedItemPrice: EstimatedItemPrice?,
    val nonPartnerOwnership: String?,
    val tags: CharSequence?,
    val freeParking: FreeParking?,
    val features: CharSequence?,

    val selectTicketId: Int,

    val parkingLot: ParkingLot
) {
    data class EstimatedItemPrice(
        val price: String?,
        val secondPrice: String?,
        val isCouponApplyPrice: Boolean
    )

    data class FreeParking(
        val placeName: String,
        val discount: String
    )

    /**
     * ordinal and log are fixed by each subclass's constructor call, so every instance of a kind
     * shares them. Only title, isPartnership and enabled vary per instance.
     */
    sealed class Marker(val ordinal: Int, val log: String) {

        abstract val title: String
        abstract val isPartnership: Boolean
        abstract val enabled: Boolean

        data class Ticket(
            override val title: String,
            override val isPartnership: Boolean,
            override val enabled: Boolean
        ) : Marker(4, "주차권")

        data class CouponPass(
            override val title: String,
            override val isPartnership: Boolean,
            override val enabled: Boolean,
            override val coupon: String,
        ) : Marker(2, "시간요금_쿠폰"), Coupon

        data class CouponTicket(
            override val title: String,
            override val isPartnership: Boolean,
            override val enabled: Boolean,
            override val coupon: String,
        ) : Marker(1, "주차권_쿠폰"), Coupon

        data class Time(
            override val title: String,
            override val isPartnership: Boolean,
            override val enabled: Boolean
        ) : Marker(5, "시간요금")

        data class VisitDiscount(
            override val title: String,
            override val isPartnership: Boolean,
            override val enabled: Boolean
        ) : Marker(3, "방문할인")
    }

    /**
     * Only CouponPass and CouponTicket implement this, so their coupon text can be read without
     * branching on the marker kind.
     */
    interface Coupon {
        val coupon: String
    }
}
