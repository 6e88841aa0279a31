/*
 * CreateCallRequest holds the fields of a ride-call request. Gson maps each field to a JSON key
 * through SerializedName, and Android can pass the object between components because it is
 * Parcelable. writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order, so any change to one must be made to the other. Nullable
 * numbers, booleans and objects are written as a presence int (0 for null, 1 for set) followed by
 * the value, and lists as presence, size, then elements. The nested Place, Stopover and
 * AppLocation types write only their own fields, and the parent supplies the presence flag.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so an instance can be built with no arguments and filled in field
 * by field. Only paymentMethodType and isMultiCall are non-null; they default to an empty string
 * and false.
 */
data class CreateCallRequest(
    @SerializedName("origin")
    var origin: Place? = null,
    @SerializedName("destination")
    var destination: Place? = null,
    @SerializedName("app_location")
    var appLocation: AppLocation? = null,
    @SerializedName("boarding_location")
    var boardingLocation: AppLocation? = null,
    @SerializedName("ride_item_id")
    var rideItemId: Int? = null,
    @SerializedName("return_taxi")
    var returnTaxi: Boolean? = null,
    @SerializedName("referrer")
    var referrer: String? = null,
    @SerializedName("biz_group_id")
    var bizGroupId: String? = null,
    @SerializedName("biz_password")
    var bizPassword: String? = null,
    @SerializedName("biz_use_code")
    var bizUseCode: String? = null,
    @SerializedName("biz_pay_type")
    var bizPayType: String? = null,
    @SerializedName("autopay_card_key")
    var autopayCardKey: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("coupon_id")
    var couponId: Int? = null,
    @SerializedName("guest_country_code")
    var guestCountryCode: String? = null,
    @SerializedName("guest_phone")
    var guestPhone: String? = null,
    @SerializedName("link_id")
    var linkId: String? = null,
    @SerializedName("link_road_code")
    var linkRoadCode: String? = null,
    @SerializedName("tpoint_use_flag")
    var tpointUseFlag: Boolean? = null,
    @SerializedName("reserved_at")
    var reservedAt: String? = null,
    @SerializedName("minutes")
    var minutes: Int? = null,
    @SerializedName("stopovers")
    var stopovers: List<Stopover>? = null,
    @SerializedName("route_option")
    var routeOption: String? = null,
    @SerializedName("pet_ids")
    var petIds: List<Int>? = null,
    @SerializedName("payment_method_type")
    var paymentMethodType: String = "",
    @SerializedName("estimated_total_fare")
    var estimatedTotalFare: Int? = null,
    @SerializedName("combination_ride_item_ids")
    var combinationRideItemIds: List<Long>? = null,
    @SerializedName("dispatch_pool_driver_ids")
    var dispatchPoolDriverIds: List<Int>? = null,
    @SerializedName("dispatch_pool_group_id")
    var dispatchPoolGroupId: Int? = null,
    @SerializedName("boarding_count")
    var boardingCount: Int? = null,
    @SerializedName("requirement_message")
    var requirementMessage: String? = null,
    @SerializedName("min_eta")
    var minEta: Int? = null,
    @SerializedName("max_eta")
    var maxEta: Int? = null,
    @SerializedName("is_multi_call")
    var isMultiCall: Boolean = false
): Parcelable {

    // A Parcel holds an untagged stream of values, so this write order is the only thing that
    // tells the reader which value belongs to which field. For example, a null origin and a set
    // destination produce 0, then 1, then the six Place values.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (origin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Place writes its fields inline with no length prefix, so the reader must consume
            // exactly the values Place.writeToParcel wrote, or every later field shifts.
            origin!!.writeToParcel(parcel, flags)
        }
        if (destination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destination!!.writeToParcel(parcel, flags)
        }
        if (appLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appLocation!!.writeToParcel(parcel, flags)
        }
        if (boardingLocation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            boardingLocation!!.writeToParcel(parcel, flags)
        }
        if (rideItemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A rideItemId of 42 is written as 1 then 42, and a null rideItemId is written as the
            // single value 0. The reader tests the first int before reading a second one.
            parcel.writeInt(rideItemId!!)
        }
        if (returnTaxi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints: true is written as 1,1, false as 1,0 and null as the
            // single value 0. This keeps false separate from null.
            parcel.writeInt(if(returnTaxi == true) 1 else 0)
        }
        // Strings get no presence flag, because Parcel.writeString records a null string itself
        // and readString returns it as null.
        parcel.writeString(referrer)
        parcel.writeString(bizGroupId)
        parcel.writeString(bizPassword)
        parcel.writeString(bizUseCode)
        parcel.writeString(bizPayType)
        parcel.writeString(autopayCardKey)
        parcel.writeString(pin)
        if (couponId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(couponId!!)
        }
        parcel.writeString(guestCountryCode)
        parcel.writeString(guestPhone)
        parcel.writeString(linkId)
        parcel.writeString(linkRoadCode)
        if (tpointUseFlag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(tpointUseFlag == true) 1 else 0)
        }
        parcel.writeString(reservedAt)
        if (minutes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minutes!!)
        }
        if (stopovers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many Stopovers to read.
            // Two stopovers become 1, 2, then five values for each. An empty list becomes 1, 0,
            // which stays separate from a null list (0 alone).
            parcel.writeInt(stopovers!!.size)
            stopovers!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(routeOption)
        if (petIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(petIds!!.size)
            petIds!!.forEach {
                parcel.writeInt(it)
            }
        }
        // paymentMethodType is non-null, so it is written without a flag, and the reader unwraps
        // it with !!.
        parcel.writeString(paymentMethodType)
        if (estimatedTotalFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(estimatedTotalFare!!)
        }
        if (combinationRideItemIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(combinationRideItemIds!!.size)
            combinationRideItemIds!!.forEach {
                // The ride item ids are Long, so each is written with writeLong. This matches the
                // readLong calls in createFromParcel, and writing ints here would misalign every
                // later value.
                parcel.writeLong(it)
            }
        }
        if (dispatchPoolDriverIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dispatchPoolDriverIds!!.size)
            dispatchPoolDriverIds!!.forEach {
                parcel.writeInt(it)
            }
        }
        if (dispatchPoolGroupId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dispatchPoolGroupId!!)
        }
        if (boardingCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(boardingCount!!)
        }
        parcel.writeString(requirementMessage)
        if (minEta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minEta!!)
        }
        if (maxEta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEta!!)
        }
        // isMultiCall is non-nullable and is written as one int (1 or 0) with no presence flag. It
        // is the last value in the stream.
        parcel.writeInt(if(isMultiCall) 1 else 0)
    }

    // A result of 0 declares that the parcel holds no special objects such as file descriptors.
    // The nested types return 0 for the same reason.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion object CREATOR gives the class the static CREATOR field that Android
    // looks up to rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<CreateCallRequest> {
        override fun createFromParcel(parcel: Parcel): CreateCallRequest {
            // Kotlin evaluates named arguments in the order they are written, so the reads run top
            // to bottom and match the write order. In each conditional, the presence int is read
            // first and the value only when that int is nonzero.
            return CreateCallRequest(
                origin = if(parcel.readInt() != 0) Place.CREATOR.createFromParcel(parcel) else null,
                destination = if(parcel.readInt() != 0) Place.CREATOR.createFromParcel(parcel) else null,
                appLocation = if(parcel.readInt() != 0) AppLocation.CREATOR.createFromParcel(parcel) else null,
                boardingLocation = if(parcel.readInt() != 0) AppLocation.CREATOR.createFromParcel(parcel) else null,
                rideItemId = if(parcel.readInt() != 0) parcel.readInt() else null,
                returnTaxi = if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                referrer = parcel.readString(),
                bizGroupId = parcel.readString(),
                bizPassword = parcel.readString(),
                bizUseCode = parcel.readString(),
                bizPayType = parcel.readString(),
                autopayCardKey = parcel.readString(),
                pin = parcel.readString(),
                couponId = if(parcel.readInt() != 0) parcel.readInt() else null,
                guestCountryCode = parcel.readString(),
                guestPhone = parcel.readString(),
                linkId = parcel.readString(),
                linkRoadCode = parcel.readString(),
                tpointUseFlag = if(parcel.readInt() != 0) parcel.readInt() != 0 else null,
                reservedAt = parcel.readString(),
                minutes = if(parcel.readInt() != 0) parcel.readInt() else null,
                stopovers = if(parcel.readInt() != 0) mutableListOf<Stopover>().apply { repeat(parcel.readInt()) { this.add(
                    Stopover.CREATOR.createFromParcel(parcel)
                )
                } } else null,
                routeOption = parcel.readString(),
                petIds = if(parcel.readInt() != 0) mutableListOf<Int>().apply { repeat(parcel.readInt()) { this.add(
                    parcel.readInt()
                )
                } } else null,
                paymentMethodType = parcel.readString()!!,
                estimatedTotalFare = if(parcel.readInt() != 0) parcel.readInt() else null,
                combinationRideItemIds = if(parcel.readInt() != 0) mutableListOf<Long>().apply { repeat(parcel.readInt()) { this.add(
                    parcel.readLong()
                )
                } } else null,
                dispatchPoolDriverIds = if(parcel.readInt() != 0) mutableListOf<Int>().apply { repeat(parcel.readInt()) { this.add(
                    parcel.readInt()
                )
                } } else null,
                dispatchPoolGroupId = if(parcel.readInt() != 0) parcel.readInt() else null,
                boardingCount = if(parcel.readInt() != 0) parcel.readInt() else null,
                requirementMessage = parcel.readString(),
                minEta = if(parcel.readInt() != 0) parcel.readInt() else null,
                maxEta = if(parcel.readInt() != 0) parcel.readInt() else null,
                isMultiCall = parcel.readInt() != 0
            )
        }

        /**
         * newArray lets Parcel code allocate a typed array of the requested size with every slot
         * null. Elements are filled in afterwards.
         */
        override fun newArray(size: Int): Array<CreateCallRequest?> {
            return arrayOfNulls(size)
        }
    }

    // Place has only non-null fields, so it writes no presence flags of its own. When a parent
    // field is null, its CREATOR is never called.
    data class Place(
        @SerializedName("generate_from")
        var generateFrom: String = "",
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lng")
        var lng: Double = 0.0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("place_id")
        var placeId: Long = 0,
        @SerializedName("type")
        var type: String = ""
    ): Parcelable {

        /**
         * Place writes six values in this order: string, double, double, string, long, string. Its
         * createFromParcel reads the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(generateFrom)
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
            parcel.writeString(name)
            parcel.writeLong(placeId)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Place> {
            override fun createFromParcel(parcel: Parcel): Place {
                // Each readString()!! throws if the parcel holds a null string at that position.
                // Place.writeToParcel never writes one, since its string fields are non-null.
                return Place(
                    generateFrom = parcel.readString()!!,
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble(),
                    name = parcel.readString()!!,
                    placeId = parcel.readLong(),
                    type = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Place?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Stopover has Place's layout without generateFrom. It writes five values, and the parent
    // list's size prefix tells the reader how many Stopovers follow.
    data class Stopover(
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lng")
        var lng: Double = 0.0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("place_id")
        var placeId: Long = 0,
        @SerializedName("type")
        var type: String = ""
    ): Parcelable {

        /**
         * The order here is double, double, string, long, string. Stopover.createFromParcel reads
         * these same five values in this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
            parcel.writeString(name)
            parcel.writeLong(placeId)
            parcel.writeString(type)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Stopover> {
            override fun createFromParcel(parcel: Parcel): Stopover {
                // If the data was written by Place instead of Stopover, the first string would be
                // read as a double and every later value would shift. The two types are not
                // interchangeable in the stream.
                return Stopover(
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble(),
                    name = parcel.readString()!!,
                    placeId = parcel.readLong(),
                    type = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Stopover?> {
                return arrayOfNulls(size)
            }
        }
    }

    // AppLocation is a bare coordinate pair. CreateCallRequest uses it for both appLocation and
    // boardingLocation, each with its own presence flag.
    data class AppLocation(
        @SerializedName("lat")
        var lat: Double = 0.0,
        @SerializedName("lng")
        var lng: Double = 0.0
    ): Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(lat)
            parcel.writeDouble(lng)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AppLocation> {
            override fun createFromParcel(parcel: Parcel): AppLocation {
                // The arguments are positional, so the first double read becomes lat and the
                // second becomes lng. This matches the write order.
                return AppLocation(
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<AppLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

}
