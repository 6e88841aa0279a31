/*
 * Models one taxi call, read from JSON through Gson's @SerializedName mappings and passed between
 * Android components as a Parcelable. The predicate methods work out the call's category by
 * comparing string codes in rideItem.rideItemType or in the driver's driverItem.driverType. The
 * time-window checks compare the current clock with dispatch or drop-off timestamps. writeToParcel
 * and createFromParcel must handle the fields in exactly the same sequence: required values are
 * written directly, nullable objects and primitives get a leading 0/1 presence int, and nullable
 * strings rely on writeString accepting null. A constructor field added here must be added at the
 * same position in both methods.
 */
package com.kakao.taxi.model

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import app.location8.toUpperCase
import app.pet.PetsList
import com.google.gson.annotations.SerializedName
import melsarex.TaxiConstants
import java.util.Date

data class TaxiCall(
    @SerializedName("id")
    val id: String,

    @SerializedName("origin")
    var origin: LocationItem,

    @SerializedName("destination")
    var destination: LocationItem,

    @SerializedName("boarding_location")
    var boardingLocation: LocationItem,

    /**
     * 회차만 가능
     */
    @SerializedName("return_taxi")
    val returnTaxiOnly: Boolean = false,

    @SerializedName("status")
    var status: Status,

    @SerializedName("status_updated_at")
    val statusUpdatedAt: Date?,

    @SerializedName("driver")
    val driver: Driver?,

    @SerializedName("rating")
    var rating: Double?,

    @SerializedName("taxi")
    val taxi: Taxi?,

    @SerializedName("driving")
    var driving: Driving?,

    @SerializedName("dispatch_result")
    val dispatchResult: DispatchResult?,

    @SerializedName("created_at")
    val createdAt: Date,

    @SerializedName("referrer")
    var referrer: String?,

    @SerializedName("order")
    val order: Order?,

    @SerializedName("biz_group")
    val bizGroup: BizGroup?,

    @SerializedName("reservation")
    val reservation: Reservation?,

    @SerializedName("biz_info")
    val bizInfo: BizInfo?,

    @SerializedName("is_inapp_payment")
    var isInappPayment: Boolean? = false,

    @SerializedName("driver_rated")
    val driverRated: Boolean = false,

    @SerializedName("ride_item")
    var rideItem: RideItem,

    @SerializedName("guest")
    var guest: GuestPhone?,

    @SerializedName("meter")
    var meter: Meter?,

    @SerializedName("payment_method")
    var paymentMethod: PaymentMethod?,

    @SerializedName("confirm")
    val confirm: Confirm?,

    @SerializedName("pet")
    val petsList: List<PetsList>?,

    @SerializedName("requirement_message")
    val requirementMessage : String?,

    @SerializedName("boarding_count")
    val boardingCount : Int?,

    @SerializedName("dispatch_pool_name")
    val dispatchPoolName : String?,

    @SerializedName("wait_option")
    val blueWaitOption : BlueWaitOption?,

    @SerializedName("is_multi_call")
    val isMultiCall : Boolean?,




    var pin: String? = null,

    var bizPassword: String? = null,

    var coupon: Coupon? = null,

    var appLocationLat: Double? = null,

    var appLocationLng: Double? = null,

    var estimatedTotalFare: Int = 0
) : Parcelable {

    // Parcels carry each constant's Kotlin name, while JSON uses the @SerializedName value; the
    // alternate lists also let Gson accept the lowercase spellings.
    enum class Status {
        @SerializedName("RESERVING")
        RESERVING,           // 예약콜 생성
        @SerializedName("RESERVED")
        RESERVED,            // 예약 완료
        @SerializedName("RESERVATION_APPROACHING")
        RESERVATION_APPROACHING, // 예약콜 접근
        @SerializedName(value = "DISPATCHING", alternate = ["DISPATCHING", "dispatching"])
        DISPATCHING,         // 배차중
        @SerializedName(value = "DISPATCHING_FAILED", alternate = ["DISPATCHING_FAILED", "dispatching_failed"])
        DISPATCHING_FAILED,  // 배차 실패
        @SerializedName("DISPATCHED")
        DISPATCHED,          // 배차 완료
        @SerializedName(value = "PASSENGER_WAITING", alternate = ["PASSENGER_WAITING", "passenger_waiting"])
        PASSENGER_WAITING,   // 고객 대기중
        @SerializedName(value = "REJECT_AFTER_DISPATCH", alternate = ["REJECT_AFTER_DISPATCH", "reject_after_dispatch"])
        REJECT_AFTER_DISPATCH, // 배차 후 거부
        @SerializedName(value = "DRIVING", alternate = ["DRIVING", "driving"])
        DRIVING,             // 운행중
        /**
         * Here the JSON value TERMINATED_BY_DRIVER differs from the constant name, so the parcel
         * stores "REPORTED"; comparing status.name with the server text would not match for this
         * constant.
         */
        @SerializedName(value = "TERMINATED_BY_DRIVER", alternate = ["TERMINATED_BY_DRIVER", "terminated_by_driver"])
        REPORTED,            // 기사에 의한 종료
        @SerializedName(value = "DRIVING_COMPLETED", alternate = ["DRIVING_COMPLETED", "driving_completed"])
        DRIVING_COMPLETED,   // 운행 완료
        @SerializedName(value = "CANCELED_AFTER_DISPATCH", alternate = ["CANCELED_AFTER_DISPATCH", "canceled_after_dispatch"])
        CANCELED_AFTER_DISPATCH,  // 배차 후 취소
        @SerializedName(value = "TERMINATED_BY_PASSENGER", alternate = ["TERMINATED_BY_PASSENGER", "terminated_by_passenger"])
        TERMINATED_BY_PASSENGER,  // 고객에 의한 종료
        @SerializedName(value = "CANCELED_BEFORE_DISPATCH", alternate = ["CANCELED_BEFORE_DISPATCH", "canceled_before_dispatch"])
        CANCELED_BEFORE_DISPATCH  // 배차 전 취소
    }

    // True for a van, black or pet ride item, and also for a combination call whose assigned
    // driver type is van or black.
    val useArrival: Boolean
        get() {
            return isVentiCall() || isBlackCall() || isPetCall() || isCombinationVanBlack()
        }

    // Compares the ride item code as plain, case-sensitive strings; any other code, including
    // COMBINATION, yields false.
    fun hasCommissionItem(): Boolean {
        return this.rideItem.rideItemType == "SMART"
                || this.rideItem.rideItemType == "BLUE"
                || this.rideItem.rideItemType == "DELUXE"
    }

    // Only VAN and BLACK ride items count here; combination calls are not checked against the
    // driver type.
    fun hasSurgeItem(): Boolean {
        return this.rideItem.rideItemType == "VAN"
                || this.rideItem.rideItemType == "BLACK"
    }

    // Decided by status alone: true only while the call is exactly DISPATCHED, and false in later
    // states such as PASSENGER_WAITING or DRIVING.
    fun isBackToBackCall(): Boolean {
        return this.status == Status.DISPATCHED
    }

    fun isBizCall(): Boolean {
        return this.bizGroup != null
    }

    // Requires a biz group; any payType other than the literal "personal_card" counts as paying
    // with the corporation's card.
    fun isBizCallUsingCorporationCard(): Boolean {
        return this.bizGroup != null && this.bizGroup.payType != "personal_card"
    }


    fun isBlackCall(): Boolean {
        return this.rideItem.rideItemType == "BLACK"
    }


    fun isBlueCall(): Boolean {
        return this.rideItem.rideItemType == "BLUE"
    }

    /**
     * 배차 후 취소 가능 시간(기본 60초) 이내인가
     */
    fun isCheckCancelFee1Minute(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Seconds since the dispatch result was created are truncated by integer division and
        // compared with paymentMethod.cancelTime, or with 60 when the payment method or its
        // cancelTime is null. The elvis operator binds tighter than <, so the default applies to
        // the limit. With the default, 59.8 s elapsed gives 59 < 60, which is true, while 60.1 s
        // gives 60, which is false. A missing dispatch timestamp gives false.
        return this.dispatchResult?.createdAt?.time?.let {
            (currentTimeMillis - it) / 1000 < this.paymentMethod?.cancelTime ?: 60
        } ?: false

    }

    // Combination calls take their actual grade from the dispatched driver's type, so this and the
    // sibling isCombination checks stay false until a driver with a driverItem is present.
    fun isCombinationBlue(): Boolean {
        return this.isCombinationCall() && this.driver?.driverItem?.driverType == "BLUE"
    }

    fun isCombinationCall(): Boolean {
        return this.rideItem.rideItemType == "COMBINATION"
    }

    fun isCombinationDeluxe(): Boolean {
        return this.isCombinationCall() && this.driver?.driverItem?.driverType == "DELUXE"
    }

    fun isCombinationPaid(): Boolean {
        return this.isCombinationCall() && this.driver?.driverItem?.driverType == "SMART"
    }

    fun isCombinationVanBlack(): Boolean {
        return this.isCombinationCall() && (this.driver?.driverItem?.driverType == "VAN"
                || this.driver?.driverItem?.driverType == "BLACK")
    }

    fun isDeluxeCall(): Boolean {
        return this.rideItem.rideItemType == "DELUXE"
    }

    fun isNormalCall(): Boolean {
        return this.rideItem.rideItemType == "NORMAL"
    }

    // Only the presence of the originApproach record on driving is checked; its contents are not
    // inspected.
    fun isOriginApproached(): Boolean {
        return this.driving?.originApproach != null
    }

    fun isOriginArrived(): Boolean {
        return this.driving?.originArrival != null
    }

    fun isPaidCall(): Boolean {
        return this.rideItem.rideItemType == "SMART"
    }

    fun isPetCall(): Boolean {
        return this.rideItem.rideItemType == "PET"
    }

    /**
     * 인앱결제 or 가족결제 or 법인콜이 아닌 T포인트 콜
     */
    fun isPrePayCall(): Boolean {
        // && binds tighter than ||, so the biz-call exclusion applies only to TPOINT; IN_APP and
        // FAMILY_SHARE count as prepaid even on biz calls.
        return this.rideItem.paymentLocationType == RideItem.PaymentLocationType.IN_APP
                || this.rideItem.paymentLocationType == RideItem.PaymentLocationType.FAMILY_SHARE
                || this.rideItem.paymentLocationType == RideItem.PaymentLocationType.TPOINT && isBizCall().not()
    }


    /**
     * 기사님 평점을 주어야 하는가
     */
    fun isRatingAvailable(): Boolean {
        // A call that already has a rating is never offered again; for the rest, the time-window
        // check decides.
        return this.rating == null && isRatingAvailableDate()
    }


    /**
     * 타임아웃 내에 평점을 주는 콜이어야 하는가
     */
    fun isRatingAvailableDate(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Unlike the other time windows, a missing drop-off timestamp falls back to true, so a
        // call without drop-off data still counts as inside the rating window. Elapsed whole
        // seconds are compared with TaxiConstants.DRIVER_RATING_TIME_LIMIT.
        return this.driving?.dropOff?.createdAt?.time?.let {
            ((currentTimeMillis - it) / 1000) < TaxiConstants.DRIVER_RATING_TIME_LIMIT
        } ?: true
    }

    fun isReservationCall(): Boolean {
        return this.reservation != null
    }

    /**
     * 재배차 가능 여부
     */
    fun isRetryCallDirectAvailableDate(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Measured from the dispatch result's creation, not from drop-off; without a dispatch
        // timestamp the retry is reported as unavailable.
        return this.dispatchResult?.createdAt?.time?.let {
            (currentTimeMillis - it) / 1000 < TaxiConstants.RETRY_CALL_DIRECT_TIME_LIMIT
        } ?: false
    }

    fun isRobotCall(): Boolean {
        return this.rideItem.rideItemType == "ROBOT"
    }

    fun isShowCompleteAvailableDate(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Same seconds-since-drop-off test as the rating window, but a missing drop-off gives
        // false, so this check needs a recorded drop-off.
        return this.driving?.dropOff?.createdAt?.time?.let {
            ((currentTimeMillis - it) / 1000) < TaxiConstants.SHOW_COMPLETE_TIME_LIMIT
        } ?: false
    }

    fun isVentiCall(): Boolean {
        return this.rideItem.rideItemType == "VAN"
    }

    fun isVentiSurpriseCall(): Boolean {
        // The driver type passes through toUpperCase before the comparison, while rideItemType is
        // compared as is; the result is true only when a VAN driver is paired with a NORMAL or
        // SMART request.
        return this.driver?.driverItem?.driverType?.toUpperCase() == "VAN"
                && (this.rideItem.rideItemType == "NORMAL" || this.rideItem.rideItemType == "SMART")
    }

    // equals와 달리 객체 기준 해시를 사용
    override fun hashCode(): Int {
        // super.hashCode() is Any's identity hash, so the hash the data class would derive from
        // its properties is not used.
        return super.hashCode()
    }


    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Required fields are written with no presence marker; createFromParcel reads them back
        // with !! or non-null casts, so their order and non-nullness must stay in step.
        dest.writeString(this.id)
        this.origin.writeToParcel(dest, flags)
        this.destination.writeToParcel(dest, flags)
        this.boardingLocation.writeToParcel(dest, flags)
        // Booleans are stored as ints, 1 for true and 0 for false; on reading, any nonzero value
        // means true.
        dest.writeInt(if (this.returnTaxiOnly) 1 else 0)
        // Status is written by constant name and restored with valueOf, so renaming a constant
        // changes the parcel content, and an unknown name makes valueOf throw.
        dest.writeString(this.status.name)
        dest.writeSerializable(this.statusUpdatedAt)
        // This is the pattern for nullable objects: a lone 0 for null, or a 1 followed by the
        // object's own parcel data; the reader checks the marker before calling the matching
        // creator.
        if (this.driver == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.driver.writeToParcel(dest, flags)
        }
        if (this.rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // rating is a var, so it cannot be smart-cast after the null check, hence the !!. The
            // same applies to driving, guest, meter, paymentMethod, coupon and the coordinates.
            dest.writeDouble(this.rating!!)
        }
        if (this.taxi == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.taxi.writeToParcel(dest, flags)
        }
        if (this.driving == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.driving!!.writeToParcel(dest, flags)
        }
        if (this.dispatchResult == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.dispatchResult.writeToParcel(dest, flags)
        }
        dest.writeSerializable(this.createdAt)
        // writeString accepts null, so nullable strings such as referrer need no marker;
        // readString returns them as null again.
        dest.writeString(this.referrer)
        if (this.order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.order.writeToParcel(dest, flags)
        }
        if (this.bizGroup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.bizGroup.writeToParcel(dest, flags)
        }
        if (this.reservation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.reservation.writeToParcel(dest, flags)
        }
        if (this.bizInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.bizInfo.writeToParcel(dest, flags)
        }
        // A nullable Boolean takes two ints, the presence marker and then 1 or 0, which keeps null
        // distinct from false.
        if (this.isInappPayment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isInappPayment!!) 1 else 0)
        }
        dest.writeInt(if (this.driverRated) 1 else 0)
        this.rideItem.writeToParcel(dest, flags)
        if (this.guest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.guest!!.writeToParcel(dest, flags)
        }
        if (this.meter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.meter!!.writeToParcel(dest, flags)
        }
        if( this.paymentMethod == null ){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.paymentMethod!!.writeToParcel(dest, flags)
        }


        if( this.confirm == null ){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.confirm.writeToParcel(dest, flags)
        }

        if( this.petsList == null ){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as marker, then element count, then each PetsList in turn; the
            // reader uses the count to size its ArrayList and to loop exactly that many times.
            dest.writeInt(this.petsList.size)
            for( item in this.petsList ){
                item.writeToParcel(dest, flags)
            }
        }

        dest.writeString(this.requirementMessage)

        if( this.boardingCount == null ){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // boardingCount is a val, so it is smart-cast to Int here without !!.
            dest.writeInt(this.boardingCount)
        }

        dest.writeString(this.dispatchPoolName)

        if( this.blueWaitOption == null ){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            this.blueWaitOption.writeToParcel(dest, flags)
        }

        if( this.isMultiCall == null ){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (this.isMultiCall!!) 1 else 0)
        }
        dest.writeString(this.pin)
        dest.writeString(this.bizPassword)
        if (this.coupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.coupon!!.writeToParcel(dest, flags)
        }
        if (this.appLocationLat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.appLocationLat!!)
        }
        if (this.appLocationLng == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(this.appLocationLng!!)
        }
        // estimatedTotalFare is a non-null Int written last without a marker, and the final
        // readInt in createFromParcel reads it back.
        dest.writeInt(this.estimatedTotalFare)
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
    // machinery looks up when recreating a TaxiCall.
    companion object CREATOR : Parcelable.Creator<TaxiCall> {

        override fun createFromParcel(source: Parcel): TaxiCall {
            // Arguments are positional and mirror writeToParcel step by step. Each "if
            // (source.readInt() == 0) null else ..." consumes the presence marker before the
            // payload, so moving a single argument shifts every read after it.
            return TaxiCall(
                source.readString()!!,
                LocationItem.CREATOR.createFromParcel(source),
                LocationItem.CREATOR.createFromParcel(source),
                LocationItem.CREATOR.createFromParcel(source),
                source.readInt() != 0,
                Status.valueOf(source.readString()!!),
                source.readSerializable() as Date?,
                if (source.readInt() == 0) null else parcelableCreator<Driver>().createFromParcel(source),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else Taxi.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Driving.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else DispatchResult.CREATOR.createFromParcel(source),
                source.readSerializable() as Date,
                source.readString(),
                if (source.readInt() == 0) null else Order.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BizGroup.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Reservation.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else BizInfo.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readInt() != 0,
                RideItem.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else GuestPhone.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else Meter.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else PaymentMethod.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else parcelableCreator<Confirm>().createFromParcel(source),
                if( source.readInt() == 0 ) null else {
                    // A count of zero yields an empty list, not null; only a 0 presence marker
                    // restores null.
                    val size = source.readInt()
                    val items = ArrayList<PetsList>(size)
                    for( index in 0 until size ){
                        // kotlinx.parcelize's parcelableCreator supplies the PetsList creator,
                        // which reads each element's fields in the order that element's
                        // writeToParcel stored them.
                        items.add(parcelableCreator<PetsList>().createFromParcel(source))
                    }
                    items
                },
                source.readString(),
                if( source.readInt() == 0 ) null else source.readInt(),
                source.readString(),
                if( source.readInt() == 0 ) null else BlueWaitOption.CREATOR.createFromParcel(source),
                if( source.readInt() == 0 ) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                if( source.readInt() == 0 ) null else Coupon.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readDouble(),
                if (source.readInt() == 0) null else source.readDouble(),
                source.readInt()
            )
        }

        /**
         * Returns an array of the requested length with every slot null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<TaxiCall?> {
            return arrayOfNulls(size)
        }
    }
}
