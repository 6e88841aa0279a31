/*
 * Gathers what a booking detail view needs: one status entry per vertical (parking, valet or
 * electric charging) plus the booking's price state. The booking-level completed and cancelled
 * flags are derived from those entries once, when the object is built. BookingPrice turns its
 * method, availability and applied flags into the payment type still open to the user. Each
 * VerticalDetailInfo subtype maps its own status type onto the shared waited, using, completed and
 * cancelled checks.
 */
package app.booking4

import android.content.Context
import app.electro.ChargingStatus
import app.electro.isCancelled
import app.electro.isCompleted
import app.electro.isRequestAuth
import app.electro.isUsing
import app.electro.isWaited
import app.electro.isWaitingCharge
import app.parking.RequestState
import app.parking.isCancelled
import app.parking.isCompleted
import app.parking.isUsing
import app.parking.isWaited
import app.parking.status.toName
import app.parking2.ParkingStatus
import app.parking2.isCancelled
import app.parking2.isCompleted
import app.parking2.isUsing
import app.parking2.isWaited
import app.parking7.ParkingEvent
import app.vertical3.VerticalCode

data class BookingDetailInfo(
    val verticalDetailInfos: List<VerticalDetailInfo>,
    val bookingPrice: BookingPrice,
) {
    /**
     * Both flags are fixed at construction. Since all() is true for an empty list, a booking with
     * no entries counts as both completed and cancelled.
     */
    val isBookingCompleted: Boolean = verticalDetailInfos.all { it.isCompleted() }
    val isBookingCancelled: Boolean = verticalDetailInfos.all { it.isCancelled() }

    data class BookingPrice(
        val price: Int,
        val isMethodTPoint: Boolean,
        val isCouponAvailable: Boolean,
        val isTPointAvailable: Boolean,
        val isCouponApplied: Boolean,
        val isTPointApplied: Boolean,
    ) {
        /**
         * Returns the discounts that are available but not yet applied. Under the T point method
         * only the coupon flags are read, and isTPointAvailable is ignored. Otherwise, with coupon
         * and point both available, coupon applied and point not, the result is POINT; with both
         * applied it is DEFAULT.
         */
        fun getType(): PaymentType {
            return if (isMethodTPoint) {
                if (isCouponAvailable) {
                    if (isCouponApplied) {
                        PaymentType.DEFAULT
                    } else {
                        PaymentType.COUPON
                    }
                } else {
                    PaymentType.DEFAULT
                }
            } else {
                when {
                    isCouponAvailable && isTPointAvailable -> {
                        when {
                            isCouponApplied && isTPointApplied -> PaymentType.DEFAULT
                            isCouponApplied -> PaymentType.POINT
                            isTPointApplied -> PaymentType.COUPON
                            else -> PaymentType.COUPON_POINT
                        }
                    }

                    isCouponAvailable -> {
                        if (isCouponApplied) PaymentType.DEFAULT else PaymentType.COUPON
                    }

                    isTPointAvailable -> {
                        if (isTPointApplied) PaymentType.DEFAULT else PaymentType.POINT
                    }

                    else -> PaymentType.DEFAULT
                }
            }
        }

        /**
         * log holds a lowercase label for each type; COUPON_POINT joins both labels with an
         * ampersand.
         */
        enum class PaymentType(val log: String) {
            DEFAULT("default"),
            POINT("point"),
            COUPON("coupon"),
            COUPON_POINT("coupon&point"),
        }
    }

    /**
     * Because the class is sealed, the when in getStatusName needs no else branch, and a new
     * subtype must add its own branch there.
     */
    sealed class VerticalDetailInfo {
        abstract val code: VerticalCode
        abstract val contents: List<ParkingEvent>

        abstract fun isWaited(): Boolean
        abstract fun isUsing(): Boolean
        abstract fun isCompleted(): Boolean
        abstract fun isCancelled(): Boolean

        fun getStatusName(context: Context): String = when (this) {
            is Parking -> status.toName(context)
            is Valet -> status.toName(context)
            is Electro -> status.toName(context)
        }

        data class Parking(
            val status: RequestState,
            override val contents: List<ParkingEvent>,
        ) : VerticalDetailInfo() {
            /**
             * The code is fixed per subtype rather than passed in, so each subtype always reports
             * one vertical.
             */
            override val code: VerticalCode = VerticalCode.PARKING
            override fun isWaited(): Boolean = status.isWaited
            override fun isUsing(): Boolean = status.isUsing
            override fun isCompleted(): Boolean = status.isCompleted
            override fun isCancelled(): Boolean = status.isCancelled

            /**
             * Reads only the first event: null when the list is empty or when that event is not a
             * GarriVexProduct.
             */
            val garriVexRemainDays: Int?
                get() = (contents.firstOrNull() as? ParkingEvent.TicketEvent.GarriVexProduct)?.remainDays

            /**
             * This is false on an empty list, consistent with garriVexRemainDays being null.
             */
            val isGarriVexPick: Boolean
                get() = contents.firstOrNull() is ParkingEvent.TicketEvent.GarriVexProduct
        }

        data class Valet(
            val status: ParkingStatus,
            override val contents: List<ParkingEvent>,
        ) : VerticalDetailInfo() {
            override val code: VerticalCode = VerticalCode.VALET
            override fun isWaited(): Boolean = status.isWaited()
            override fun isUsing(): Boolean = status.isUsing()
            override fun isCompleted(): Boolean = status.isCompleted()
            override fun isCancelled(): Boolean = status.isCancelled()
        }

        data class Electro(
            val status: ChargingStatus,
            override val contents: List<ParkingEvent>,
        ) : VerticalDetailInfo() {
            override val code: VerticalCode = VerticalCode.CAR_ELECTRO
            override fun isWaited(): Boolean = status.isWaited()
            override fun isUsing(): Boolean = status.isUsing()
            override fun isCompleted(): Boolean = status.isCompleted()
            override fun isCancelled(): Boolean = status.isCancelled()

            /**
             * Only Electro exposes these two extra checks, which delegate to ChargingStatus like
             * the others.
             */
            fun isRequestAuth(): Boolean = status.isRequestAuth()
            fun isWaitingCharge(): Boolean = status.isWaitingCharge()
        }
    }
}
