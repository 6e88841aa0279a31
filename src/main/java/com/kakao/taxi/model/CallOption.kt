/*
 * Holds the mutable options for one taxi call and turns them into a CreateCallRequest, either a
 * full one for a new call or a smaller one for a retry. Each conversion builds the request from a
 * few properties, then runs private set* helpers in turn; each helper copies one group of options
 * only when its condition holds. Hand-written Parcelable code carries the constructor properties:
 * writeToParcel and Creator.createFromParcel must stay in the same field order. Fields declared in
 * the class body are left out of the parcel and out of data-class equality.
 */
package com.kakao.taxi.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.pet.PetsList
import app.reservation.ServiceMarker
import timber.log.Timber
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Only these constructor properties take part in the generated equals, hashCode, copy and
 * toString, and only they cross the parcel. Adding a property here means adding its write in
 * writeToParcel, its read in createFromParcel and its argument in the constructor call, all at the
 * same position.
 */
data class CallOption(var origin: LocationItem? = null,
                      var destination: LocationItem? = null,
                      var retryCount: Int = 0,
                      var taxiCarType: RideItem.TaxiCarType = RideItem.TaxiCarType.MEDIUM,
                      var useCreditCard: Boolean = true,
                      var returnTaxiOnly: Boolean = false,
                      var bizGroup: BizInfo.Group? = null,
                      var bizPassword: String? = null,
                      var appLocationLat: Double? = null,
                      var appLocationLng: Double? = null,
                      var referrer: String? = null,
                      var guestPhone: String? = null,
                      var bizUseCode: String? = null,
                      var bizPayType: String? = null,
                      var taxiPaymentMethod: TaxiPaymentMethod? = null,
                      var rideItem: RideItem? = null,
                      var pin: String? = null,
                      var coupon: Coupon? = null,
                      var isPrePay: Boolean = false,
                      var originalCallId: String? = null,
                      var originLinkId: String? = null,
                      var originRoadCode: Long? = null,
                      var tPointUse: Boolean = false,
                      var failRetryCouponId: Int? = null,
                      var state: ReservationInfoData? = null, // 예약콜용 STATE
                      var reservation: ServiceMarker? = null,
                      var routeOption: String? = null,
                      var selectedPetsList: List<PetsList>? = emptyList(),
                      var paymentMethodType : String? = null,
                      var estimatedTotalFare : Int? = null,
                      var isFromDebt: Boolean = false,
                      var combinationRideItemList : MutableList<RideItem>? = null,
                      var dispatchPoolDriverIds: List<Int> = emptyList(),
                      var dispatchPoolGroupId: Int? = null,
                      var boardingCount: Int = 0,
                      var requirementMessage: String? = null,
                      var blueWaitOption: BlueWaitOption? = null,
                      var isMultiCall: Boolean = false) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallOption> = Creator()
    }

    // Call options of the old standalone taxi app's home screen (fragment.CallFragment), which
    // reads and writes them as fields. They stay in memory only (not in the parcel).
    @JvmField var startLocationItem: com.kakao.taxi.db.LocationItem? = null
    @JvmField var endLocationItem: com.kakao.taxi.db.LocationItem? = null
    @JvmField var taxiKind: com.kakao.taxi.constant.TaxiKind? = null
    @JvmField var usingCoupon: Coupon? = null
    @JvmField var paymentMethod: BasePayment? = null
    @JvmField var eventId: Int = 0
    @JvmField var expectedFare: Int = 0
    @JvmField var multiplier: Double = 1.0
    @JvmField var noTaxi: Boolean = false
    @JvmField var showDestOpt: Boolean = false
    @JvmField var isMulticall: Boolean = false

    /** The chosen payment's key; null when none is chosen. */
    fun getPaymentMethodKey(): String? = paymentMethod?.getKey()

    /** A luxury call needs a payment that can call (none chosen yet counts as able: the default is taken on calling). */
    fun isAbleLuxuryCall(): Boolean = paymentMethod?.isAbleCall() ?: true

    // Rebuilds a CallOption by reading values back in exactly the order writeToParcel wrote them.
    // A single misplaced read shifts every value after it.
    class Creator : Parcelable.Creator<CallOption> {

        /**
         * Each nullable value is preceded by an int flag: 0 means null and nothing follows, any
         * other value means the value comes next. Booleans come back as ints, where nonzero is
         * true.
         */
        override fun createFromParcel(parcel: Parcel): CallOption {
            val origin = if (parcel.readInt() == 0) null else LocationItem.CREATOR.createFromParcel(parcel)
            val destination = if (parcel.readInt() == 0) null else LocationItem.CREATOR.createFromParcel(parcel)
            val retryCount = parcel.readInt()
            // The car type travels as its enum name. valueOf throws if the name is not a constant
            // of TaxiCarType, and !! throws if the string was null.
            val taxiCardType = RideItem.TaxiCarType.valueOf(parcel.readString()!!)
            val useCreditCard = parcel.readInt() != 0
            val isOnlyTaxi = parcel.readInt() != 0
            val bizGroup = if (parcel.readInt() == 0) null else BizInfo.Group.CREATOR.createFromParcel(parcel)
            val bizPass = parcel.readString()
            val latitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            val longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            val referrer = parcel.readString()
            val guestPhone = parcel.readString()
            val bizUseCode = parcel.readString()
            val bizPayType = parcel.readString()
            // readParcelable and writeParcelable carry their own null marker, so no presence flag
            // comes before this value or before reservation.
            val taxiPaymentMethod = parcel.readParcelable<TaxiPaymentMethod>(CallOption::class.java.classLoader)
            val rideItem = if (parcel.readInt() == 0) null else RideItem.CREATOR.createFromParcel(parcel)
            val pin = parcel.readString()
            val coupon = if (parcel.readInt() == 0) null else Coupon.CREATOR.createFromParcel(parcel)
            val isPrePay = parcel.readInt() != 0
            val originalCallId = parcel.readString()
            val originLinkId = parcel.readString()
            val originRoadCode = if (parcel.readInt() == 0) null else parcel.readLong()
            val tPointUse = parcel.readInt() != 0
            val failRetryCouponId = if (parcel.readInt() == 0) null else parcel.readInt()
            val state = if (parcel.readInt() == 0) null else parcelableCreator<ReservationInfoData>().createFromParcel(parcel)
            val reservation = parcel.readParcelable<ServiceMarker>(CallOption::class.java.classLoader)
            val routeOption = parcel.readString()
            // A list is stored as a presence flag, then its count, then its items. A written empty
            // list (flag 1, count 0) comes back as an empty ArrayList, and only a flag of 0 gives
            // null.
            val selectedPetsList =  if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val installedPetsList = ArrayList<PetsList>(count)
                for (i in 0 until count) {
                    installedPetsList.add(parcelableCreator<PetsList>().createFromParcel(parcel))
                }
                installedPetsList
            } else {
                null
            }
            val paymentMethodType = parcel.readString()
            val estimatedTotalFare = if (parcel.readInt() == 0) null else parcel.readInt()
            val isFromDebt = parcel.readInt() != 0
            val combinationRideItemList = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                val combinationRideItemList = ArrayList<RideItem>(count)
                for (i in 0 until count) {
                    combinationRideItemList.add(RideItem.CREATOR.createFromParcel(parcel))
                }
                combinationRideItemList
            } else {
                null
            }
            // The driver-id list is non-null, so it has no flag, only a count followed by the ids.
            // For example, [7, 9] is read back from the ints 2, 7, 9.
            val dispatchPoolDriverIdsCount = parcel.readInt()
            val dispatchPoolDriverIds = ArrayList<Int>(dispatchPoolDriverIdsCount).apply {
                repeat(dispatchPoolDriverIdsCount) { add(parcel.readInt()) }
            }
            val dispatchPoolGroupId = if (parcel.readInt() == 0) null else parcel.readInt()
            val boardingCount = parcel.readInt()
            val requirementMessage = parcel.readString()
            val blueWaitOption = if (parcel.readInt() == 0) null else BlueWaitOption.CREATOR.createFromParcel(parcel)
            val isMultiCall = parcel.readInt() != 0

            // Arguments are positional and must follow the constructor order. taxiCardType fills
            // taxiCarType, and isOnlyTaxi fills returnTaxiOnly.
            return CallOption(origin, destination, retryCount, taxiCardType, useCreditCard, isOnlyTaxi, bizGroup,bizPass, latitude, longitude, referrer, guestPhone,bizUseCode, bizPayType, taxiPaymentMethod, rideItem,
                    pin, coupon, isPrePay, originalCallId, originLinkId, originRoadCode, tPointUse, failRetryCouponId, state, reservation, routeOption, selectedPetsList, paymentMethodType, estimatedTotalFare, isFromDebt, combinationRideItemList, dispatchPoolDriverIds, dispatchPoolGroupId, boardingCount, requirementMessage, blueWaitOption, isMultiCall)
        }

        /**
         * Returns an all-null array of the requested size, as Parcelable.Creator requires for
         * typed array reads.
         */
        override fun newArray(size: Int): Array<CallOption?> = arrayOfNulls(size)

    }

    // Sets the autopay card key only when a payment method type is set and a payment method exists
    // that is not paid offline. The key is the payment method's id.
    private fun setAutopayCardKey(request: CreateCallRequest, callOption: CallOption) {
        if (callOption.paymentMethodType == null) return
        callOption.taxiPaymentMethod?.let { taxiPaymentMethod ->
            if (taxiPaymentMethod.isOfflinePay()) return
            request.autopayCardKey = taxiPaymentMethod.id
        }
    }

    // The boarding location is sent only when the origin's boarding location has both coordinates.
    // If either is missing, the request field keeps its prior value.
    private fun setBoardingLocation(request: CreateCallRequest, callOption: CallOption) {
        val lat = callOption.origin?.boardingLocation?.lat
        val lng = callOption.origin?.boardingLocation?.lng

        if (lat != null && lng != null) {
            request.boardingLocation = CreateCallRequest.AppLocation(lat, lng)
        }
    }

    // Applies only when the chosen ride item is a combination item. The listed items' ids are
    // widened to Long, and a null list puts null into the request.
    private fun setCombinationRideItem(request: CreateCallRequest, callOption: CallOption) {
        val isCombinationItem = callOption.rideItem?.isCombinationItem() == true

        if (isCombinationItem) {
            val combinationRideItemIds = callOption.combinationRideItemList?.map { it.id.toLong() }
            request.combinationRideItemIds = combinationRideItemIds
        }
    }

    // The retry coupon id is used only when it is positive. A coupon object then overrides it:
    // with failRetryCouponId 5 and a coupon of id 12 the request gets 12, and with
    // failRetryCouponId 0 and no coupon couponId is not set here.
    private fun setCouponInfo(request: CreateCallRequest, callOption: CallOption) {
        callOption.failRetryCouponId?.let {
            if (it > 0) request.couponId = it
        }

        callOption.coupon?.let { request.couponId = it.id }
    }

    // estimatedTotalFare goes into the request only when the payment method type is exactly
    // "TPOINT". For other types only the type itself is copied.
    private fun setPaymentMethodType(request: CreateCallRequest, callOption: CallOption) {
        callOption.paymentMethodType?.let {
            request.paymentMethodType = it
            if (it == "TPOINT") {
                callOption.estimatedTotalFare?.let { request.estimatedTotalFare = it }
            }
        }
    }

    // Reservation fields are filled only when a reservation marker is present. If the marker is
    // present but state is null, the method returns and sets none of them.
    private fun setReservationInfo(request: CreateCallRequest, callOption: CallOption) {
        if (callOption.reservation != null) {
            val state = callOption.state ?: return
            // The pattern's XXX part prints a zone offset, so formatting needs a time value that
            // carries one. A null reservation time gives a null reservedAt.
            request.reservedAt = state.reservationTime?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.KOREAN))
            request.minutes = state.rentTime

            val wayPoints = state.wayPointLocationSource
            // Each waypoint becomes a stopover, with missing coordinates sent as 0.0, a missing
            // place id as 0 and a missing type as an empty string. A null waypoint list clears
            // stopovers to null, while an empty one sends an empty list.
            val stopovers = if (wayPoints != null) {
                val list = ArrayList<CreateCallRequest.Stopover>(wayPoints.size)
                for (wayPoint in wayPoints) {
                    list += CreateCallRequest.Stopover(
                        wayPoint.latitude ?: 0.0,
                        wayPoint.longitude ?: 0.0,
                        wayPoint.name,
                        wayPoint.placeId?.toLong() ?: 0L,
                        wayPoint.type?.toString() ?: ""
                    )
                }
                list
            } else {
                null
            }
            request.stopovers = stopovers
        }
    }

    // Business fields are copied only when a business group is chosen. Password, use code and pay
    // type are each copied only when non-null, so without a group none of them reach the request.
    private fun setBizGroup(request: CreateCallRequest, callOption: CallOption) {
        val group = callOption.bizGroup
        if (group != null) {
            request.bizGroupId = group.id
            callOption.bizPassword?.let {
                request.bizPassword = it
            }
            callOption.bizUseCode?.let {
                request.bizUseCode = it
            }
            callOption.bizPayType?.let {
                request.bizPayType = it
            }
        }
    }

    // Sends the wait window only when both minEta and maxEta are positive. For example, minEta 3
    // with maxEta 0 sends neither.
    private fun setBlueWaitOption(request: CreateCallRequest, callOption: CallOption) {
        callOption.blueWaitOption?.takeIf { it.minEta > 0 && it.maxEta > 0 }?.let {
            request.minEta = it.minEta
            request.maxEta = it.maxEta
        }
    }

    // The presence check reads this object's reservation, while the count comes from callOption.
    // The two are the same object because both converters pass this.
    private fun setBoardingCount(request: CreateCallRequest, callOption: CallOption) {
        reservation?.let {
            request.boardingCount = callOption.boardingCount
        }
    }

    // Pet ids are sent only for a non-empty selection on a ride item whose type is "PET".
    // Otherwise petIds is left as the request had it.
    private fun setPetInfo(request: CreateCallRequest, callOption: CallOption) {
        val selectedPetsList = callOption.selectedPetsList ?: return
        if (selectedPetsList.isEmpty() || callOption.rideItem?.rideItemType != "PET") return

        val ids = callOption.selectedPetsList?.map { it.id }

        request.petIds = ids

    }

    private fun setMultiCall(request: CreateCallRequest, callOption: CallOption) {
        request.isMultiCall = callOption.isMultiCall
    }

    // A guest phone brings a fixed guestCountryCode string along with it. Without a guest phone,
    // neither field is set.
    private fun setGuestPhone(request: CreateCallRequest, callOption: CallOption) {
        callOption.guestPhone?.let { guestPhone ->
            request.guestCountryCode = "82"
            request.guestPhone = guestPhone
        }
    }

    // Prepayment follows the ride item. isPrePay becomes true only for IN_APP payment location and
    // is reset to false for any other, overwriting any earlier value.
    fun addRideItem(rideItem: RideItem) {
        this.rideItem = rideItem
        this.isPrePay = rideItem.paymentLocationType == RideItem.PaymentLocationType.IN_APP
    }
    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    // Builds the full request for a new call. Missing places and coordinates become placeholder
    // values rather than nulls, and the set* helpers then add only the options that are present.
    fun toCreateCallRequest(): CreateCallRequest {

        // A null origin gives a place named "" with source "UNKNOWN", coordinates 0.0 and 0.0,
        // place id 0 and type PLACE.
        val origin = CreateCallRequest.Place(origin?.source?.name ?: "UNKNOWN",
                origin?.latitude ?: 0.0,
                origin?.longitude ?: 0.0,
                origin?.name ?: "",
                origin?.placeId?.toLong() ?: 0L,
                origin?.type?.toString() ?: LocationItem.Type.PLACE.toString())
        // For the destination source, favoriteHome is used first, then the source's name, and only
        // then "UNKNOWN".
        val destination = CreateCallRequest.Place(destination?.favoriteHome ?: destination?.source?.name ?: "UNKNOWN",
                destination?.latitude ?: 0.0,
                destination?.longitude ?: 0.0,
                destination?.name ?: "",
                destination?.placeId?.toLong() ?: 0L,
                destination?.type?.toString() ?: LocationItem.Type.PLACE.toString())
        // A missing app latitude or longitude is sent as 0.0 rather than omitted.
        val appLocation = CreateCallRequest.AppLocation(appLocationLat ?: 0.0, appLocationLng ?: 0.0)
        val request = CreateCallRequest(origin = origin,
                destination = destination,
                appLocation = appLocation,
                rideItemId = rideItem?.id,
                returnTaxi = returnTaxiOnly,
                referrer = referrer,
                pin = pin,
                linkId = originLinkId,
                linkRoadCode = originRoadCode?.toString(),
                tpointUseFlag = tPointUse,
                routeOption = routeOption,
                dispatchPoolGroupId = dispatchPoolGroupId,
                dispatchPoolDriverIds = dispatchPoolDriverIds,
                requirementMessage = requirementMessage)
        // Order matters only where two helpers could touch the same field. Within setCouponInfo
        // the coupon is applied after the retry coupon id, so the coupon wins.
        setAutopayCardKey(request, this)
        setBizGroup(request, this)
        setBoardingLocation(request, this)
        setCombinationRideItem(request, this)
        setCouponInfo(request, this)
        setPaymentMethodType(request, this)
        setReservationInfo(request, this)
        setBoardingCount(request, this)
        setBlueWaitOption(request, this)
        setGuestPhone(request, this)
        setMultiCall(request, this)
        setPetInfo(request, this)

        Timber.i("CallOption to CreateCallRequest for create : $request")

        return request
    }

    // Builds the request used to retry a call. It carries no origin, destination, app location or
    // dispatch pool, and skips the boarding location, boarding count, wait window, guest phone,
    // multicall and pet helpers. bizPassword is passed directly here, and setBizGroup sets it
    // again when a group is chosen.
    fun toCreateCallRequestForRetry() : CreateCallRequest {
        val request = CreateCallRequest(rideItemId = rideItem?.id,
                pin = pin,
                referrer = referrer,
                bizPassword = bizPassword,
                routeOption = routeOption,
                tpointUseFlag = tPointUse)
        setAutopayCardKey(request, this)
        setBizGroup(request, this)
        setCombinationRideItem(request, this)
        setCouponInfo(request, this)
        setPaymentMethodType(request, this)
        setReservationInfo(request, this)

        Timber.i("CallOption to CreateCallRequest for retry : $request")

        return request
    }

    // Writes the constructor properties in the fixed order that createFromParcel reads. Nullable
    // values get a 1/0 presence int first, and booleans are written as 1 or 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        origin?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        destination?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeInt(retryCount)
        // The car type is written by enum name, so renaming a constant breaks reading parcels
        // written under the old name.
        parcel.writeString(taxiCarType.name)
        parcel.writeInt(if (useCreditCard) 1 else 0)
        parcel.writeInt(if (returnTaxiOnly) 1 else 0)
        bizGroup?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(bizPassword)
        appLocationLat?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        appLocationLng?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(referrer)
        parcel.writeString(guestPhone)
        parcel.writeString(bizUseCode)
        parcel.writeString(bizPayType)
        parcel.writeParcelable(taxiPaymentMethod, flags)
        rideItem?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(pin)
        coupon?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeInt(if (isPrePay) 1 else 0)
        parcel.writeString(originalCallId)
        parcel.writeString(originLinkId)

        originRoadCode?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeInt(if (tPointUse) 1 else 0)
        failRetryCouponId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        state?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeParcelable(reservation, flags)
        parcel.writeString(routeOption)
        // A null selection writes only 0, while an empty one writes 1 and a count of 0. The two
        // therefore stay distinct after unparcelling.
        selectedPetsList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (pet in it) {
                pet.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(paymentMethodType)
        estimatedTotalFare?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeInt(if(isFromDebt) 1 else 0)
        combinationRideItemList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (rideItem in it) {
                rideItem.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        // No presence flag is written because the list is non-null. The count comes first,
        // followed by each id.
        parcel.writeInt(dispatchPoolDriverIds.size)
        for (id in dispatchPoolDriverIds) {
            parcel.writeInt(id)
        }
        dispatchPoolGroupId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeInt(boardingCount)
        parcel.writeString(requirementMessage)
        blueWaitOption?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        // isMultiCall is the last value written. Any new property must be added after it here and
        // in createFromParcel together.
        parcel.writeInt(if (isMultiCall) 1 else 0)
    }
}
