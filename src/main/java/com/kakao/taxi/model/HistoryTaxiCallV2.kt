/*
 * Holds one past taxi call as Gson parses it from JSON through the SerializedName keys, and lets
 * it pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must stay in lockstep: both handle the fields in the same order, and most nullable fields are
 * preceded by an int flag, 0 for null and 1 for present. The helper methods give history-screen
 * answers from the stored fields: prepaid, business-billed, corporate-card, cancelled, or still
 * open for rating. toTaxiCallStatus maps a status onto TaxiCall.Status.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import melsarex.TaxiConstants
import timber.log.Timber
import kotlinx.parcelize.parcelableCreator

/**
 * createFromParcel passes its values to this constructor by position, so adding or reordering a
 * property means changing both parcel methods in the same way.
 */
data class HistoryTaxiCallV2(
    @SerializedName("id") val id: String,
    @SerializedName("origin") var origin: LocationItem,
    @SerializedName("destination") var destination: LocationItem,
    @SerializedName("taxi_kind") var taxiKind: String,
    @SerializedName("taxi_number") var taxiNumber: String,
    @SerializedName("taxi_model") var taxiModel: String,
    @SerializedName("dispatch_item") var dispatchItem: DispatchItem?,
    @SerializedName("return_taxi") val returnTaxiOnly: Boolean = false,
    @SerializedName("distance") val distance: Int,
    @SerializedName("is_inapp_payment") var isInappPayment: Boolean? = false,
    @SerializedName("is_rated") val isRated: Boolean,
    @SerializedName("is_biz_type") val isBiz: Boolean,
    @SerializedName("surprise") val isSuprise: Boolean?,
    @SerializedName("status") var status: Status,
    @SerializedName("status_updated_at") val statusUpdatedAt: Date?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("dropoff_at") val dropOffAt: Date?,
    @SerializedName("pickup_at") val pickupAt: Date?,
    @SerializedName("dispatch_created_at") val dispatchCreatedAt: Date?,
    @SerializedName("origin_arrival") val originArrival: OriginArrival?,
    @SerializedName("driver") val driver: Driver?,
    @SerializedName("rating") var rating: Double?,
    @SerializedName("referrer") var referrer: String?,
    @SerializedName("order") val order: Order?,
    @SerializedName("reservation") val reservation: Reservation?,
    @SerializedName("biz_group") val bizGroup: BizGroup?,
    @Deprecated("only use history")
    @SerializedName("biz_info") val bizInfo: BizInfo?,
    @SerializedName("guest") var guest: GuestPhone?,
    @SerializedName("meter") var meter: Meter?,
    @SerializedName("ride_item") var rideItem: RideItem?,
    @SerializedName("payment_method") var paymentMethod: PaymentMethod?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Only an explicit true counts, so a null or false isInappPayment gives false. A business call
    // is never prepaid: isInappPayment true with bizInfo present returns false.
    fun isPrePayCallInHistory(): Boolean {
        return isInappPayment == true && !isBizCallInHistory()
    }

    // Decided only by whether bizInfo is present; the isBiz flag and bizGroup are not consulted.
    fun isBizCallInHistory(): Boolean = bizInfo != null

    // Needs bizInfo and any payType other than the exact, case-sensitive string "personal_card";
    // for example "PERSONAL_CARD" counts as a corporation card.
    fun isBizCallUsingCorporationCardInHistory(): Boolean = bizInfo != null && bizInfo.payType != "personal_card"

    // Logs the id and status at info level on every call. REPORTED is the constant that Gson reads
    // from "TERMINATED_BY_DRIVER". DISPATCHING_FAILED is not counted as cancelled.
    fun isCanceledCallForHistory(): Boolean{
        Timber.i("call id:" + id +", status:"+ status)
        return when(status){
            Status.REPORTED,
            Status.CANCELED_AFTER_DISPATCH,
            Status.TERMINATED_BY_PASSENGER,
            Status.REJECT_AFTER_DISPATCH
                ->true
            else -> false
        }
    }

    // Rating is only possible within the driver rating time limit (in seconds) after drop-off.
    fun isRatingAvailableDateInHistory(): Boolean {
        // Uses the device clock, so a clock set wrongly shifts the result.
        val currentTimeMillis = System.currentTimeMillis()
        // With no drop-off time the call is never ratable.
        val dropOffTime = dropOffAt?.time ?: return false
        // Integer division truncates the milliseconds to whole seconds, and the comparison is
        // strict. For example, 90,999 ms since drop-off becomes 90 s, and a result equal to the
        // limit is rejected. A drop-off time later than the clock gives a negative difference,
        // which returns true.
        return if (((currentTimeMillis - dropOffTime) / 1000) < TaxiConstants.DRIVER_RATING_TIME_LIMIT) true else false
    }

    // Gson accepts the value or any alternate, so lowercase forms are read too, and "dispatched"
    // also becomes PASSENGER_WAITING. The parcel stores the Kotlin constant name instead, so both
    // sides use these names.
    enum class Status {
        @SerializedName(value = "DISPATCHING", alternate = ["DISPATCHING", "dispatching"]) DISPATCHING,
        @SerializedName(value = "DISPATCHING_FAILED", alternate = ["DISPATCHING_FAILED", "dispatching_failed"]) DISPATCHING_FAILED,
        @SerializedName(value = "PASSENGER_WAITING", alternate = ["dispatched", "PASSENGER_WAITING", "passenger_waiting"]) PASSENGER_WAITING,
        @SerializedName(value = "REJECT_AFTER_DISPATCH", alternate = ["REJECT_AFTER_DISPATCH", "reject_after_dispatch"]) REJECT_AFTER_DISPATCH,
        @SerializedName(value = "DRIVING", alternate = ["DRIVING", "driving"]) DRIVING,
        /**
         * The constant name differs from its JSON value: "TERMINATED_BY_DRIVER" and
         * "terminated_by_driver" both read as REPORTED, and the parcel writes "REPORTED".
         */
        @SerializedName(value = "TERMINATED_BY_DRIVER", alternate = ["TERMINATED_BY_DRIVER", "terminated_by_driver"]) REPORTED,
        @SerializedName(value = "DRIVING_COMPLETED", alternate = ["DRIVING_COMPLETED", "driving_completed"]) DRIVING_COMPLETED,
        @SerializedName(value = "CANCELED_AFTER_DISPATCH", alternate = ["CANCELED_AFTER_DISPATCH", "canceled_after_dispatch"]) CANCELED_AFTER_DISPATCH,
        @SerializedName(value = "TERMINATED_BY_PASSENGER", alternate = ["TERMINATED_BY_PASSENGER", "terminated_by_passenger"]) TERMINATED_BY_PASSENGER
    }

    // Maps by matching name and uses the argument, not this object's own status. Because the when
    // is exhaustive and used as an expression, a new Status constant will not compile until a
    // branch is added here.
    fun toTaxiCallStatus(status: Status): TaxiCall.Status = when(status) {
        Status.DISPATCHING -> TaxiCall.Status.DISPATCHING
        Status.DISPATCHING_FAILED -> TaxiCall.Status.DISPATCHING_FAILED
        Status.PASSENGER_WAITING -> TaxiCall.Status.PASSENGER_WAITING
        Status.REJECT_AFTER_DISPATCH -> TaxiCall.Status.REJECT_AFTER_DISPATCH
        Status.DRIVING -> TaxiCall.Status.DRIVING
        Status.REPORTED -> TaxiCall.Status.REPORTED
        Status.DRIVING_COMPLETED -> TaxiCall.Status.DRIVING_COMPLETED
        Status.CANCELED_AFTER_DISPATCH -> TaxiCall.Status.CANCELED_AFTER_DISPATCH
        Status.TERMINATED_BY_PASSENGER -> TaxiCall.Status.TERMINATED_BY_PASSENGER
    }

    // Every write here has a matching read at the same position in CREATOR.createFromParcel; a
    // change to one without the other shifts all later reads.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // origin and destination are non-null, so they are written directly with no presence flag,
        // and the reader always builds them.
        origin.writeToParcel(out, flags)
        destination.writeToParcel(out, flags)
        out.writeString(taxiKind)
        out.writeString(taxiNumber)
        out.writeString(taxiModel)
        // Presence flag pattern: 0 alone for null, or 1 followed by the object's own parcel data.
        if (dispatchItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dispatchItem!!.writeToParcel(out, flags)
        }
        out.writeInt(if (returnTaxiOnly) 1 else 0)
        out.writeInt(distance)
        // A nullable Boolean takes one int when null and two ints otherwise: the flag, then 1 or 0
        // for the value. For example, false is written as 1, 0.
        if (isInappPayment == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInappPayment!!) 1 else 0)
        }
        out.writeInt(if (isRated) 1 else 0)
        out.writeInt(if (isBiz) 1 else 0)
        if (isSuprise == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isSuprise) 1 else 0)
        }
        // Stored as the enum name and restored with Status.valueOf, which throws on a name that no
        // constant matches.
        out.writeString(status.name)
        // The five dates go through Java serialization, which accepts null, so they need no flag.
        // createdAt is cast back to a non-null Date.
        out.writeSerializable(statusUpdatedAt)
        out.writeSerializable(createdAt)
        out.writeSerializable(dropOffAt)
        out.writeSerializable(pickupAt)
        out.writeSerializable(dispatchCreatedAt)
        if(originArrival==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            originArrival!!.writeToParcel(out, flags)
        }
        if(driver==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            driver!!.writeToParcel(out, flags)
        }
        // The Double needs a flag because writeDouble has no null form.
        if(rating==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(rating!!)
        }
        // writeString accepts null and readString gives it back, so referrer needs no flag.
        out.writeString(referrer)
        if(order==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            order!!.writeToParcel(out, flags)
        }
        if(reservation==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reservation!!.writeToParcel(out, flags)
        }
        if (bizGroup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bizGroup!!.writeToParcel(out, flags)
        }
        if (bizInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bizInfo!!.writeToParcel(out, flags)
        }
        if(guest == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            guest!!.writeToParcel(out, flags)
        }
        if(meter == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meter!!.writeToParcel(out, flags)
        }
        if (rideItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rideItem!!.writeToParcel(out, flags)
        }
        if (paymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentMethod!!.writeToParcel(out, flags)
        }
    }

    // Optional approach and arrival times at the pickup point. Its parcel form is just the two
    // serialized dates, approachedAt first.
    data class OriginArrival(
        @SerializedName("approached_at") val approachedAt: Date?,
        @SerializedName("arrived_at") val arrivedAt: Date?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(approachedAt)
            out.writeSerializable(arrivedAt)
        }

        companion object CREATOR: Parcelable.Creator<OriginArrival> {
            /**
             * Kotlin evaluates arguments left to right, so the first read fills approachedAt and
             * the second fills arrivedAt, matching the write order.
             */
            override fun createFromParcel(p: Parcel) = OriginArrival(p.readSerializable() as Date?, p.readSerializable() as Date?)
            override fun newArray(size: Int) = arrayOfNulls<OriginArrival>(size)
        }
    }

    // Rebuilds a call from a parcel made by writeToParcel.
    companion object CREATOR: Parcelable.Creator<HistoryTaxiCallV2> {
        /**
         * The constructor arguments are read in write order. Each flagged field reads its int
         * first and reads the value only when the flag is nonzero. Driver is built through
         * parcelableCreator instead of a CREATOR field. The !! on the strings and the cast of
         * createdAt fail with an exception if the parcel is out of step with writeToParcel.
         */
        override fun createFromParcel(p: Parcel) = HistoryTaxiCallV2(
                p.readString()!!,
                LocationItem.CREATOR.createFromParcel(p),
                LocationItem.CREATOR.createFromParcel(p),
                p.readString()!!,
                p.readString()!!,
                p.readString()!!,
                if (p.readInt() == 0) null else DispatchItem.CREATOR.createFromParcel(p),
                p.readInt() != 0,
                p.readInt(),
                if (p.readInt() == 0) null else p.readInt() != 0,
                p.readInt() != 0,
                p.readInt() != 0,
                if (p.readInt() == 0) null else p.readInt() != 0,
                Status.valueOf(p.readString()!!),
                p.readSerializable() as Date?,
                p.readSerializable() as Date,
                p.readSerializable() as Date?,
                p.readSerializable() as Date?,
                p.readSerializable() as Date?,
                if (p.readInt() == 0) null else OriginArrival.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else parcelableCreator<Driver>().createFromParcel(p),
                if (p.readInt() == 0) null else p.readDouble(),
                p.readString(),
                if (p.readInt() == 0) null else Order.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else Reservation.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else BizGroup.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else BizInfo.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else GuestPhone.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else Meter.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else RideItem.CREATOR.createFromParcel(p),
                if (p.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(p)
        )

        /**
         * Creates an empty array that Android fills when it reads a list of calls.
         */
        override fun newArray(size: Int) = arrayOfNulls<HistoryTaxiCallV2>(size)
    }

}
