/*
 * Defines the call record received from the API, with extension helpers that classify it by
 * payment, service type and tags, and hand-written Parcelable support. The extension properties
 * build on each other: isBizCall feeds bizPayType, which together with isPremiumCall decides
 * billingPaymentType. The private parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and each nullable nested object or optional int is preceded by an int
 * flag, 1 for present and 0 for absent. Rating eligibility depends on the server target fetched
 * from the dependency container.
 */
package com.kakao.wheel.api.model.receive

import kotlinx.parcelize.parcelableCreator
import app.config.ServerUrls
import app.koin.KoinManager
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

private const val FIVE_MIN  =  5 * 60 * 1000L                    // 5분
private const val THREE_DAYS = 3 * 24 * 60 * 60 * 1000L          // 3일

/**
 * Null-safe tag lookup where a null list answers false. Inside, this?.contains resolves to the
 * List member rather than this extension, so it does not recurse.
 */
private fun List<String>?.contains(value: String) = this?.contains(value) ?: false

/**
 * Measures the time since driving.end_at against the limit; when driving or end_at is null the
 * elapsed time is about zero, so the result is true. Example outside ALPHA: a ride that ended four
 * days ago gives 345,600,000 ms, above the 259,200,000 ms limit, so false.
 */
fun WheelCall.isRatingAvailableDate(): Boolean {
    // The ALPHA server target uses a five-minute window; every other target uses three days.
    val maxLimit   = if (KoinManager.koin.get<ServerUrls>().target == ServerUrls.Environment2.ALPHA) FIVE_MIN else THREE_DAYS

    return (System.currentTimeMillis() - (this.driving?.end_at?.time ?: System.currentTimeMillis())) < maxLimit
}

//유저에게 평가요청건인지 판단. driver_rated 가 일단 false 이고, 운행이 끝난지 3일 되지 않았어야 한다.
fun WheelCall.isRatingAvailable() = if (this.driver_rated == true) false else this.isRatingAvailableDate()

/**
 * Checks run in order, so a biz call that is also premium becomes BizPremium even when paid by
 * corporate card; only non-biz calls fall through to Premium or Standard.
 */
val WheelCall.billingPaymentType: BillingPaymentType
    get() {
        val bizType = bizPayType
        if (bizType != WheelCall.BizPayType.NOT_BIZ_CALL && isPremiumCall()) return BillingPaymentType.BizPremium
        if (bizType == WheelCall.BizPayType.CORPORATE_CARD) return BillingPaymentType.BizCorporate
        if (bizType == WheelCall.BizPayType.PERSONAL_CARD
            || bizType == WheelCall.BizPayType.PERSONAL_PHONE) return BillingPaymentType.BizPersonal

        return if (isPremiumCall()) {
            BillingPaymentType.Premium
        } else {
            BillingPaymentType.Standard
        }
    }

/**
 * Maps payment_type only for biz calls: BIZ gives CORPORATE_CARD, PHONE gives PERSONAL_PHONE, and
 * CARD, CASH, UNKNOWN or null all give PERSONAL_CARD.
 */
val WheelCall.bizPayType: WheelCall.BizPayType
    get() = if (isBizCall) {
        when (payment_type) {
            WheelCall.PaymentType.BIZ -> WheelCall.BizPayType.CORPORATE_CARD
            WheelCall.PaymentType.PHONE -> WheelCall.BizPayType.PERSONAL_PHONE
            else -> WheelCall.BizPayType.PERSONAL_CARD
        }
    } else {
        WheelCall.BizPayType.NOT_BIZ_CALL
    }

/**
 * A call counts as biz whenever biz_group_id is non-null, even if it is an empty string.
 */
val WheelCall.isBizCall: Boolean
    get() = biz_group_id != null

/**
 * Looks only at the single stopover; an empty display_name counts as no waypoint, and the
 * stopovers list is not consulted.
 */
fun WheelCall.hasWayPoint(): Boolean {
    return !stopover?.display_name.isNullOrEmpty()
}

fun WheelCall.isCashCall(): Boolean {
    return payment_type == WheelCall.PaymentType.CASH
}

/**
 * 선결제(카드 등록) 해야하는 콜
 */
fun WheelCall.isPayByPhoneCall(): Boolean {
    return payment_type == WheelCall.PaymentType.PHONE
}

val WheelCall.isAfterWayPoint: Boolean
    get() = stopover?.after_dispatched ?: false

/**
 * Compares service_type to the enum value ignoring case.
 */
fun WheelCall.isPremiumCall(): Boolean {
    return service_type.equals(ServiceType.PREMIUM.value, true)
}

fun WheelCall.isEconomyCall(): Boolean {
    return service_type.equals(ServiceType.ECONOMY.value, true)
}

val WheelCall.isBizCorporatePay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.BIZ

val WheelCall.isBizPersonalPhonePay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.PHONE

/**
 * Unlike bizPayType, this is true only for an explicit CARD payment type; a biz call with a null
 * or cash payment type gives false here but PERSONAL_CARD there.
 */
val WheelCall.isBizPersonalCardPay: Boolean
    get() = isBizCall && payment_type == WheelCall.PaymentType.CARD

val WheelCall.isAngelCall: Boolean
    get() = tags.contains(WheelCallTag.SUBCONTRACT_CALL)

fun WheelCall.isReservation(): Boolean {
    return tags.contains(WheelCallTag.RESERVATION)
}

fun WheelCall.isAutoRetry(): Boolean {
    return tags.contains(WheelCallTag.AUTO_RETRY)
}

/**
 * Needs both tags; RESERVATION_AUTO_RETRY alone gives false.
 */
fun WheelCall.isReserveRetry() = tags.contains(WheelCallTag.RESERVATION) && tags.contains(WheelCallTag.RESERVATION_AUTO_RETRY)

fun WheelCall.isOnDemandFromReservation() =  tags.contains(WheelCallTag.ONDEMAND_FROM_RESERVATION)

val WheelCall.isSupporters: Boolean
    get() = tags.contains(WheelCallTag.SUPPORTERS)

//api server 기준 AI 유저인지 판단.
fun WheelCall.isAIFareCall() = tags.contains(WheelCallTag.AI)

/**
 * Reads the corporation's own pay_type string instead of payment_type, so it can disagree with
 * bizPayType; true only when that string equals CORPORATE_CARD's rawValue.
 */
fun WheelCall.isBizRealCorporatePay() = if (isBizCall == true && (this.biz_corporation != null)) this.biz_corporation?.pay_type == WheelCall.BizPayType.CORPORATE_CARD.rawValue else false

/**
 * Matches the event tag in either of two exact spellings; a null tags list gives false.
 */
fun WheelCall.isBusanEventCall() = if (this.tags?.contains("BUSAN_MVP") == true || this.tags?.contains("busan_mvp") == true) true else false

fun WheelCall.isSharedDriver(): Boolean {
    return tags.contains(WheelCallTag.SHARED_DRIVER)
}

data class WheelCall(val id: String,

                     val origin: LocationItem,

                     val destination: LocationItem,

                     val stopover: WayPointItem?,

                     val fare_type: FareType,

                     val retry_fare: RetryFare,

                     val fixed_fare: Int?,

                     val status: Status,

                     val status_updated_at: Date,

                     val dispatched_at: Date?,

                     val retry_count: Int,

                     val kind: Int,

                     val driver_rated: Boolean,

                     val next_retry_message: String?,

                     val estimated_info: EstimatedInfo?,

                     val driver: Driver?,

                     val driving: Driving?,

                     val payment: Payment?,

                     val payment_method: PaymentMethod?,

                     val payment_type: PaymentType?,

                     val created_at: Date,

                     val root_call_id: String?,

                     val biz_group_id: String?,

                     val biz_group_info: BizGroupInfo?,

                     val biz_corporation: BizCorporation?,

                     val tags: List<String>?,

                     val call_request_info: CallRequestInfo?,

                     val service_type: String?,

                     val cancel_penalty: CancelPenalty?,

                     val scheduled_at: Date?,

                     val stopovers: List<WayPointLocationItem>?,

                     val remaining_time: Int?,

                     val passenger: Passenger?,

                     val dispatching_at: Date) : Parcelable {

    // Gson maps the lowercase JSON strings to constants through SerializedName; value repeats the
    // same string for code that needs it.
    enum class PaymentType(val value: String) {
        UNKNOWN("unknown"),
        @SerializedName("card") CARD("card"),
        @SerializedName("cash") CASH("cash"),
        @SerializedName("biz") BIZ("biz"),
        @SerializedName("phone") PHONE("phone"),
    }

    // Reads fields in the exact order writeToParcel writes them, and a mismatch shifts every later
    // read. id, fare_type and status are asserted non-null, so a parcel holding null for any of
    // them throws. Enums are restored by name with valueOf.
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcelableCreator<LocationItem>().createFromParcel(parcel),
            parcelableCreator<LocationItem>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else WayPointItem.CREATOR.createFromParcel(parcel),
            FareType.valueOf(parcel.readString()!!),
            parcelableCreator<RetryFare>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            Status.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date?,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else EstimatedInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Driver>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Driving.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Payment.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PaymentType.valueOf(parcel.readString()!!),
            parcel.readSerializable() as Date,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<BizGroupInfo>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<BizCorporation>().createFromParcel(parcel),
            parcel.createStringArrayList(),
            if (parcel.readInt() == 0) null else CallRequestInfo.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else CancelPenalty.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as Date?,
            if (parcel.readInt() == 0) null else {
                // The count written before the items decides how many WayPointLocationItem records
                // are read.
                val len = parcel.readInt()
                arrayListOf<WayPointLocationItem>().apply {
                    repeat(len) { add(WayPointLocationItem.CREATOR.createFromParcel(parcel)) }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Passenger.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as Date) {
    }

    // Each nested Parcelable is written with flags 0 and read back through its own creator in the
    // constructor above; a new field must be added at the same position in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        origin.writeToParcel(parcel, 0)
        destination.writeToParcel(parcel, 0)

        // The 1 or 0 marker tells the reader whether a WayPointItem follows.
        if (stopover != null) {
            parcel.writeInt(1)
            stopover.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Enums travel as their name, not their value string, and the constructor restores them
        // with valueOf.
        parcel.writeString(fare_type.name)
        retry_fare.writeToParcel(parcel, 0)
        if (fixed_fare != null) {
            parcel.writeInt(1)
            parcel.writeInt(fixed_fare)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status.name)

        // Dates are written as Serializable objects; dispatched_at may be null and is read back
        // with a nullable cast.
        parcel.writeSerializable(status_updated_at)
        parcel.writeSerializable(dispatched_at)

        parcel.writeInt(retry_count)
        parcel.writeInt(kind)
        // The boolean is stored as 1 or 0.
        parcel.writeInt(if (driver_rated) 1 else 0)
        parcel.writeString(next_retry_message)

        if (estimated_info != null) {
            parcel.writeInt(1)
            estimated_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (driver != null) {
            parcel.writeInt(1)
            driver.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (driving != null) {
            parcel.writeInt(1)
            driving.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (payment != null) {
            parcel.writeInt(1)
            payment.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (payment_method != null) {
            parcel.writeInt(1)
            payment_method.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // payment_type is optional, unlike fare_type and status, so a presence flag comes before
        // its name.
        if (payment_type != null) {
            parcel.writeInt(1)
            parcel.writeString(payment_type.name)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeSerializable(created_at)

        parcel.writeString(root_call_id)
        parcel.writeString(biz_group_id)

        if (biz_group_info != null) {
            parcel.writeInt(1)
            biz_group_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (biz_corporation != null) {
            parcel.writeInt(1)
            biz_corporation.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // writeStringList handles a null list itself and createStringArrayList returns null for
        // it, so tags need no extra flag.
        parcel.writeStringList(tags)
        if (call_request_info != null) {
            parcel.writeInt(1)
            call_request_info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(service_type)
        if (cancel_penalty != null) {
            parcel.writeInt(1)
            cancel_penalty.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeSerializable(scheduled_at)

        // The layout is flag, count, then each item in list order; an empty list writes flag 1 and
        // count 0 and reads back as an empty list.
        if (stopovers != null) {
            parcel.writeInt(1)
            parcel.writeInt(stopovers.size)
            stopovers.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (remaining_time != null) {
            parcel.writeInt(1)
            parcel.writeInt(remaining_time)
        } else {
            parcel.writeInt(0)
        }

        if (passenger != null) {
            parcel.writeInt(1)
            passenger.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // dispatching_at is written last, so the constructor's final read must stay in step with
        // it.
        parcel.writeSerializable(dispatching_at)
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    enum class FareType(val value: String) {
        @SerializedName("meter") METER("meter"),
        @SerializedName("fixed") FIXED("fixed"),
    }

    enum class Status(val value: String) {
        UNKNOWN("unknown"),
        @SerializedName("dispatching") DISPATCHING("dispatching"),
        @SerializedName("dispatching_failed") DISPATCHING_FAILED("dispatching_failed"),
        @SerializedName("dispatched") DISPATCHED("dispatched"),
        @SerializedName("reserved") RESERVED("reserved"),
        @SerializedName("user_waiting") USER_WAITING("user_waiting"),
        @SerializedName("driver_arrived") DRIVER_ARRIVED("driver_arrived"),
        @SerializedName("driving") DRIVING("driving"),
        @SerializedName("driving_completed") DRIVING_COMPLETED("driving_completed"),
        @SerializedName("canceled_before_reserve") CANCELED_BEFORE_RESERVE("canceled_before_reserve"),
        @SerializedName("canceled_after_reserve") CANCELED_AFTER_RESERVE("canceled_after_reserve"),
        @SerializedName("canceled_before_dispatch") CANCELED_BEFORE_DISPATCH("canceled_before_dispatch"),
        @SerializedName("canceled_after_dispatch_by_user") CANCELED_AFTER_DISPATCH_BY_USER("canceled_after_dispatch_by_user"),
        @SerializedName("canceled_after_dispatch_by_driver") CANCELED_AFTER_DISPATCH_BY_DRIVER("canceled_after_dispatch_by_driver"),
        @SerializedName("terminated_by_user") TERMINATED_BY_USER("terminated_by_user"),
        @SerializedName("terminated_by_driver") TERMINATED_BY_DRIVER("terminated_by_driver"),
        @SerializedName("terminated_by_admin") TERMINATED_BY_ADMIN("terminated_by_admin"),
    }

    // Delegates to the private constructor, which can only be reached from inside the class.
    class Creator : Parcelable.Creator<WheelCall> {

        override fun createFromParcel(parcel: Parcel): WheelCall {
            return WheelCall(parcel)
        }

        override fun newArray(size: Int): Array<WheelCall?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val NORMAL_CALL = 0
        const val FORCED_RIDING_CALL = 20

        /**
         * Android looks up a static CREATOR field on Parcelable classes, and JvmField exposes this
         * property as that field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WheelCall> = Creator()
    }

    // CORPORATE_CARD.rawValue is the string isBizRealCorporatePay compares against
    // biz_corporation.pay_type; NOT_BIZ_CALL is what bizPayType returns when biz_group_id is null.
    enum class BizPayType(val rawValue: String) {
        PERSONAL_CARD("personal_card"),
        PERSONAL_PHONE("personal_phone"),
        CORPORATE_CARD("corporate_card"),
        NOT_BIZ_CALL("unknown");
    }

}
