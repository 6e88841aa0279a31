package app.billing

import app.booking.Booking2
import app.electro.isCancelled
import app.electro.isCompleted
import app.parking.isCancelled
import app.parking.isCompleted
import app.parking2.isCancelled
import app.parking2.isCompleted
import app.vertical3.VerticalCode

data class Booking(
    val id: Int,
    val callType: String,
    val order: Int,
    val title: String,
    val status: Status,
    val type: String,
    val contents: List<Content>,
    val isActive: Boolean,
    val detailUnits : List<DetailUnit>,
    val billingField: BillingField,
    val parkingDetail: ParkingDetail?,
    val review: Review?,
    val afterEntering: Boolean
){
    // True when every detail unit's vertical status counts as completed
    val isCompleted = detailUnits.all {
        // With no detail units, all() returns true, so isCompleted and isCancelled are both true.
        // The when has no else branch, so a new Booking2 subtype fails to compile until a
        // branch is added here and below.
        when(val vertical = it.verticalDetail){
            is Booking2.ElectroBooking -> vertical.status.isCompleted()
            is Booking2.ParkingBooking -> vertical.status.isCompleted
            is Booking2.ValetBooking -> vertical.status.isCompleted()
        }
    }

    // True when every detail unit's vertical status counts as cancelled
    val isCancelled = detailUnits.all {
        // Both flags are computed once at construction and declared in the body, so they are left
        // out of equals, hashCode and toString.
        when(val vertical = it.verticalDetail){
            is Booking2.ElectroBooking -> vertical.status.isCancelled()
            is Booking2.ParkingBooking -> vertical.status.isCancelled
            is Booking2.ValetBooking -> vertical.status.isCancelled()
        }
    }

    data class Content(
        val name: String,
        val values: List<String>
    )

    data class Status(
        val color: String,
        val name: String
    )

    data class DetailUnit(
        val bookingId: Int,
        val verticalCode: VerticalCode,
        val verticalDetail: Booking2,
        val booking: Booking,
        val billingField: BillingField,
        val status: Status,
    ){
        /**
         * Inside DetailUnit this nested Booking shadows the outer Booking, so the booking property
         * holds this type.
         */
        data class Booking(
            val createAt: String,
            val destination: String,
            val endDateTime: String?,
            val id: Int,
            val orderId: String,
            val origin: String,
            val purchases: List<Purchase>,
            val startDateTime: String?,
            val title: String,
            val updateAt: String,
            val wayPoints: Any?
        ){
            data class Purchase(
                val description: String?,
                val discount: Int?,
                val id: Int,
                val name: String?,
                val optionType: String?,
                val price: Int?,
                val status: String?,
                val verticalOptionId: String?,
                val verticalId: String?
            )
        }

    }

    data class Review(
        val reviewId: Long,
        val status: String,
    ){
        fun needReview() : Boolean {
            // The comparison is exact and case-sensitive, so any other spelling returns false.
            return status == "REQUEST"
        }
    }

}
