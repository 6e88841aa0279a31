/*
 * Immutable value types describe one parking pick with its lot, product, discounts, two discount
 * policies, entry log and supported actions, all nested under ParkingPick. As data classes they
 * get equality, copy and toString from their properties.
 */
package app.parking

import java.util.Date
import kotlin.time.Duration

/**
 * Only inOutLog and the three garriVex fields are nullable; every other property must be supplied.
 */
data class ParkingPick(
    val feeInfo: List<String>,
    val guideInfo: List<String>,
    val notification: String,
    val pick: Pick,
    val discounts: List<Discount>,
    val parkingLot: ParkingLot,
    val product: Product,
    val inOutLog: InOutLog?,
    val subVerticalAction: SubVerticalAction,
    val visitDiscountPolicy: DiscountPolicy,
    val qrDiscountPolicy: DiscountPolicy,
    val garriVexDuration : String?,
    val garriVexRemainDays: Int?,
    val garriVexName: String?,
    val isAutoDeduction: Boolean,
) {

    data class ParkingLot(val id: Int, val name: String)
    data class Product(val id: Int, val name: String, val availablePeriod: String, val price: Int)

    /**
     * enteredAt is kept as a String, unlike the Date-typed arrival and cancellation times, and
     * duration uses kotlin.time.Duration.
     */
    data class Pick(
        val enteredAt: String?,
        val duration: Duration?,
        val estimatedArrivalTime: Date?,
        val cancelledAt: Date?,
        val blockExit: Boolean,
        val kind: PickKind,
        val isGarriVexPick: Boolean,
        val isParkingPassPick: Boolean,
    ) {
        enum class PickKind {
            RESERVED, ONSITE, SEASON, WASH,
        }
    }

    data class SubVerticalAction(
        val onsiteCancelSupported: Boolean,
        val barcodeDiscountSupported: Boolean,
        val discountSupported: Boolean,
    )

    /**
     * One shape serves both visitDiscountPolicy and qrDiscountPolicy.
     */
    data class DiscountPolicy(
        val essential: List<Essential>,
        val description: List<String>
    ) {
        data class Essential(val title: String, val description: String)
    }

    data class Discount(val name: String, val value: String, val applicated: Boolean)
    data class InOutLog(val location: String?)
}
