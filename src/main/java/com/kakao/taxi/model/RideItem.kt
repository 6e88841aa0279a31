/*
 * Models one selectable ride option that Gson parses from JSON and Android passes between
 * components as a hand-written Parcelable. The demand, ride item and visibility types are held as
 * raw strings and compared against enum names, so an unlisted string reaches the else branch of
 * each mapping. From rideItemType, isBizItem, demandType and zenriRaType the class picks
 * drawables, string resources, analytics labels and payment keys. getAmount estimates a fare from
 * the optional fare list, surge and commission items plus the toll field, which is set after
 * construction. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import app.resources3.DrawableRes
import app.resources3.StringResourceIds
import com.google.gson.annotations.SerializedName
import com.kakao.t.library.core.model.Location
import kotlin.math.ceil

/**
 * This is a data class, but equals, hashCode and toString are written by hand.
 * paymentLocationType, the three fare items and the four flags are var, so other code can change
 * them after parsing.
 */
data class RideItem(
    @SerializedName("id") val id: Int,
    @SerializedName("demand_type") val demandType: String,
    @SerializedName("ride_item_type") val rideItemType: String,
    @SerializedName("taxi_car_type") val taxiCarType: TaxiCarType,
    @SerializedName("biz_profile_type") val zenriRaType: ZenriRaType,
    @SerializedName("payment_location_type") var paymentLocationType: PaymentLocationType,
    @SerializedName("available") val available: Boolean,
    @SerializedName("visible_type") val visibleType: String,
    @SerializedName("surgeable") val surgeAble: Boolean?,
    @SerializedName("display_attribute") val displayAttribute: DisplayAttribute?,

    @SerializedName("multiRouteFare") var multiRouteFare: TaxiMultiRouteRideItemFareList? = null,
    @SerializedName("multiPlatformCommissionItem") var multiPlatformCommissionItem: MultiPlatformCommissionItem? = null,
    @SerializedName("surgePricingItem") var surgePricingItem: MultiSurgeRideItemPriceItem? = null,

    var isBizItem: Boolean = false,
    var hasReservationItem: Boolean = false,
    var isOnlyReservationItem: Boolean = false,
    var hasSmart: Boolean = false

) : Parcelable {
    /**
     * distance, path, time and toll are body properties, not constructor parameters. They are left
     * out of equals, hashCode, toString and the parcel, so an item rebuilt from a parcel has them
     * back at 0 or null.
     */
    var distance: Int = 0
    /**
     * This holds comma-separated coordinates, which convertPathToPolyData turns into locations.
     */
    var path: String? = null
    var time: Int = 0
    /**
     * getAmount adds this toll after it applies surge.
     */
    var toll: Int = 0

    /**
     * These names are matched against the demandType string. They carry no SerializedName because
     * the JSON field is read as a plain String.
     */
    enum class DemandType {
        // 즉시 호출, 예약(출발지/도작지 지점 기반), 예약(기간 기반=시간제)
        ON_DEMAND, RESERVATION, TIME_PLAN
    }

    enum class RideItemTypeBizForTiara {
        @SerializedName("NORMAL")   NORMAL,
        @SerializedName("SMART")    SMART,
    }

    /**
     * rideItemType is held as a String and compared with these names, so Gson never maps it
     * through these annotations.
     */
    enum class RideItemType {
        @SerializedName("NORMAL")       NORMAL,
        @SerializedName("SMART")        SMART,
        @SerializedName("DELUXE")       DELUXE,
        @SerializedName("BLUE")         BLUE,
        @SerializedName("VAN")          VAN,

        @SerializedName("BLACK")        BLACK,
        @SerializedName("ROBOT")        ROBOT,
        @SerializedName("LADY")         LADY,
        @SerializedName("PET")          PET,
        @SerializedName("COMBINATION")  COMBINATION,
        @SerializedName("BIKE")         BIKE,
    }

    /**
     * Gson maps taxi_car_type through these annotations. createFromParcel rebuilds the value with
     * valueOf on the written name, which throws for a name not listed here.
     */
    enum class TaxiCarType {
        @SerializedName("MEDIUM")   MEDIUM,
        @SerializedName("LARGE")    LARGE,
        @SerializedName("DELUXE")   DELUXE,
        @SerializedName("LUXURY")   LUXURY,
        @SerializedName("ROBOT")    ROBOT
    }

    enum class ZenriRaType {
        @SerializedName("PERSONAL") PERSONAL,
        @SerializedName("BUSINESS") BUSINESS
    }

    /**
     * paymentLocationType is written to the parcel by name and read back with valueOf, so renaming
     * a constant breaks items that were already parcelled.
     */
    enum class PaymentLocationType {
        @SerializedName("IN_APP")           IN_APP,
        @SerializedName("OFFLINE")          OFFLINE,
        @SerializedName("TPOINT")           TPOINT,
        @SerializedName("FAMILY_SHARE")     FAMILY_SHARE,
        @SerializedName("GLOBAL_CARD")      GLOBAL_CARD,
        @SerializedName("TCARD")            TCARD,
    }

    /**
     * Like rideItemType, visibleType is stored as a String, and createDefaultItem sets it to
     * DIMMED.name.
     */
    enum class VisibleType {
        @SerializedName("SHOW")     SHOW,
        @SerializedName("DIMMED")   DIMMED,
        @SerializedName("HIDDEN")   HIDDEN
    }

    enum class PaymentMethodType{
        CARD, TPOINT, OFFLINE, FAMILY_SHARE, GLOBAL_CARD, TCARD
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RideItem> = Creator()

        /**
         * Builds a fallback ON_DEMAND NORMAL item with id 1 that is available but DIMMED. It has
         * no multiRouteFare, so getAmount returns 0 for it.
         */
        fun createDefaultItem() = RideItem(
            id = 1,
            demandType = DemandType.ON_DEMAND.name,
            rideItemType = RideItemType.NORMAL.name,
            taxiCarType = TaxiCarType.MEDIUM,
            zenriRaType = ZenriRaType.PERSONAL,
            paymentLocationType = PaymentLocationType.IN_APP,
            available = true,
            visibleType = VisibleType.DIMMED.name,
            surgeAble = false,
            displayAttribute = DisplayAttribute(
                "일반", "", "", ToolTip(false, ""), "",
                null, null, null, null, null, null,
                false, null, null, null, null, null, null, null, null, null, null, null, null, null,
                "", null, null
            )
        )
    }

    class Creator : Parcelable.Creator<RideItem> {
        /**
         * Reads values in exactly the order writeToParcel writes them. Each nullable value is
         * preceded by a presence int, where 0 means null. A null string hits !! and throws, and an
         * unknown enum name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): RideItem {
            return RideItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                TaxiCarType.valueOf(parcel.readString()!!),
                ZenriRaType.valueOf(parcel.readString()!!),
                PaymentLocationType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as DisplayAttribute?,
                if (parcel.readInt() == 0) null else TaxiMultiRouteRideItemFareList.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MultiPlatformCommissionItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MultiSurgeRideItemPriceItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<RideItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Compares the 17 constructor properties one at a time and ignores distance, path, time and
     * toll. Two items that differ only in route data are therefore equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideItem) return false

        if (id != other.id) return false
        if (demandType != other.demandType) return false
        if (rideItemType != other.rideItemType) return false
        if (taxiCarType != other.taxiCarType) return false
        if (zenriRaType != other.zenriRaType) return false
        if (paymentLocationType != other.paymentLocationType) return false
        if (available != other.available) return false
        if (visibleType != other.visibleType) return false
        if (surgeAble != other.surgeAble) return false
        if (displayAttribute != other.displayAttribute) return false
        if (multiRouteFare != other.multiRouteFare) return false
        if (multiPlatformCommissionItem != other.multiPlatformCommissionItem) return false
        if (surgePricingItem != other.surgePricingItem) return false
        if (isBizItem != other.isBizItem) return false
        if (hasReservationItem != other.hasReservationItem) return false
        if (isOnlyReservationItem != other.isOnlyReservationItem) return false
        if (hasSmart != other.hasSmart) return false

        return true
    }

    /**
     * NORMAL and any unlisted type fall back to the SMART text, the same as SMART itself.
     */
    val alternativeButtonText: Int
        get() = when (rideItemType) {
            RideItemType.SMART.name -> StringResourceIds.taxi_dispatching_alternative_call_smart
            RideItemType.DELUXE.name -> StringResourceIds.taxi_dispatching_alternative_call_deluxe
            RideItemType.BLUE.name -> StringResourceIds.taxi_dispatching_alternative_call_blue
            RideItemType.BLACK.name -> StringResourceIds.taxi_dispatching_alternative_call_black
            RideItemType.VAN.name -> StringResourceIds.taxi_dispatching_alternative_call_venti
            else -> StringResourceIds.taxi_dispatching_alternative_call_smart
        }

    /**
     * Only BLUE, BLACK, VAN and DELUXE get a 48 image. Every other type falls back to a 56 blue
     * drawable.
     */
    val combinationTaxiImage: Int
        get() = when (rideItemType) {
            RideItemType.BLUE.name -> DrawableRes.ic_48_taxi_blue
            RideItemType.BLACK.name -> DrawableRes.ic_48_taxi_black
            RideItemType.VAN.name -> DrawableRes.ic_48_taxi_venti
            RideItemType.DELUXE.name -> DrawableRes.ic_48_taxi_deluxe
            else -> DrawableRes.ic_56_item_blue
        }

    /**
     * withCommission defaults to false, so the platform fee is added only when the caller asks for
     * it.
     */
    fun getAmount(withCommission: Boolean = false) : Int{
        // Without a surge item the multiplier is 1.0, which leaves the fare unscaled.
        val surge = surgePricingItem?.multiplier ?: 1.0
        // Returns 0 as soon as there is no fare list, even if a commission exists.
        val routerFareList = multiRouteFare ?: return 0
        val commission = multiPlatformCommissionItem?.platformFare?.toDouble() ?: 0.0
        // VAN, BLACK and PET scale the fare itself, and every other type scales minimum. Example
        // for VAN with base 1000, fare 5000 and toll 0: at surge 0.8 the result is 1000 + 4000 ×
        // 0.8 = 4200, and at surge 1.5 it is 7500. For NORMAL with minimum 3800 and surge 1.2 the
        // result is 4560.
        val farePrice =  if (rideItemType == RideItemType.VAN.name || rideItemType == RideItemType.BLACK.name || rideItemType == RideItemType.PET.name) {
            // 벤티 블랙 펫 : 서지 100% 이상, 택시 이용요금만 서지 적용하고, 통행료(고속도로) 는 미적용하여 계산.
            if (surge < 1.0) {
                (routerFareList.baseFare.base + ((routerFareList.baseFare.fare - routerFareList.baseFare.base) * surge) + toll).toInt()
            } else {
                (routerFareList.baseFare.fare * surge + toll).toInt()
            }
        } else {
            (routerFareList.baseFare.minimum * surge + toll).toInt()
        }
        // Rounds the fare up to the next 100 before it adds the commission, and then truncates to
        // Int. For example, 4560 becomes 4600, and with a commission of 1000 the result is 5600.
        return (ceil(farePrice / 100.0) * 100.0 + if (withCommission) commission else 0.0).toInt()
    }

    /**
     * BIKE is not listed here, so it gets the normal taxi drawable, while getTaxiLargeImage has
     * its own bike image.
     */
    fun getTaxiImage(): Int = when (rideItemType) {
        RideItemType.NORMAL.name -> DrawableRes.ic_56_item_taxi
        RideItemType.PET.name -> DrawableRes.ic_56_item_pet
        RideItemType.SMART.name -> if (isBizItem)  DrawableRes.ic_56_item_biz_plus else DrawableRes.ic_56_item_smart
        RideItemType.VAN.name -> DrawableRes.ic_56_item_venti
        RideItemType.BLUE.name -> DrawableRes.ic_56_item_blue
        RideItemType.COMBINATION.name -> DrawableRes.ic_56_item_combination
        RideItemType.DELUXE.name -> DrawableRes.ic_56_item_deluxe
        RideItemType.BLACK.name -> DrawableRes.ic_56_item_black
        RideItemType.LADY.name -> DrawableRes.newtaxi_lady
        RideItemType.ROBOT.name -> DrawableRes.ic_56_item_self_driving
        else -> DrawableRes.ic_56_item_taxi
    }

    /**
     * SMART without isBizItem shares the normal large image instead of having a separate smart
     * one.
     */
    fun getTaxiLargeImage(): Int = when (rideItemType) {
        RideItemType.NORMAL.name -> DrawableRes.img_120_taxi_normal
        RideItemType.PET.name -> DrawableRes.img_120_taxi_pet
        RideItemType.SMART.name -> if (isBizItem) DrawableRes.img_120_taxi_biz_plus else DrawableRes.img_120_taxi_normal
        RideItemType.VAN.name -> DrawableRes.img_120_taxi_venti
        RideItemType.BLUE.name -> DrawableRes.img_120_taxi_blue
        RideItemType.COMBINATION.name -> DrawableRes.img_120_taxi_combination
        RideItemType.DELUXE.name -> DrawableRes.img_120_taxi_deluxe
        RideItemType.BLACK.name -> DrawableRes.img_120_taxi_black
        RideItemType.LADY.name -> DrawableRes.newtaxi_lady
        RideItemType.ROBOT.name -> DrawableRes.img_120_taxi_self_driving
        RideItemType.BIKE.name -> DrawableRes.img_120_taxi_bike
        else -> DrawableRes.img_120_taxi_normal
    }

    /**
     * Each of these checks compares the raw rideItemType string with one enum name.
     */
    fun isCombinationItem() = rideItemType == RideItemType.COMBINATION.name

    fun isRobotTaxiItem() =  rideItemType == RideItemType.ROBOT.name

    fun isPetItem() = rideItemType == RideItemType.PET.name

    /**
     * Returns true for any demandType other than ON_DEMAND, including strings that match no
     * DemandType constant.
     */
    fun isReservationItem() = demandType != DemandType.ON_DEMAND.name

    /**
     * NORMAL, SMART, BLUE, VAN and BLACK have separate business labels. LADY, BIKE and unlisted
     * types get the unknown label.
     */
    fun getEventName() = when (rideItemType) {
        RideItemType.NORMAL.name -> if (isBizItem) "업무일반" else "일반"
        RideItemType.SMART.name -> if (isBizItem) "플러스" else "스마트"
        RideItemType.DELUXE.name -> "모범"
        RideItemType.BLUE.name -> if (isBizItem) "업무블루" else "블루"
        RideItemType.VAN.name -> if (isBizItem) "업무벤티" else "벤티"
        RideItemType.BLACK.name -> if (isBizItem) "업무블랙" else "블랙"
        RideItemType.COMBINATION.name -> "바로호출"
        RideItemType.ROBOT.name -> "로봇"
        RideItemType.PET.name -> "펫"
        else -> "알수없음"
    }

    /**
     * Only SMART changes with isBizItem here. LADY and BIKE fall to "unknown", although
     * getEventEnglishName names them.
     */
    fun getEventNameTaxiSelect() = when (rideItemType) {
        RideItemType.NORMAL.name -> "normal"
        RideItemType.SMART.name -> if (isBizItem) "plus" else "prior"
        RideItemType.DELUXE.name -> "deluxe"
        RideItemType.BLUE.name -> "instant"
        RideItemType.VAN.name -> "van"
        RideItemType.BLACK.name -> "black"
        RideItemType.COMBINATION.name -> "combination"
        RideItemType.ROBOT.name -> "robot"
        RideItemType.PET.name -> "pet"
        else -> "unknown"
    }

    /**
     * Unlike the two label methods above, this one also reads demandType for VAN and BLACK.
     */
    fun getEventEnglishName(): String{
        return when (rideItemType) {
            RideItemType.NORMAL.name -> "normal"
            RideItemType.SMART.name -> if (isBizItem) "plus" else "prior"
            RideItemType.DELUXE.name -> if (isBizItem) "biz_deluxe" else "deluxe"
            RideItemType.BLUE.name -> if (isBizItem) "biz_instant" else "instant"
            // Any demandType other than ON_DEMAND and RESERVATION, including TIME_PLAN or an
            // unknown string, maps to the rent label.
            RideItemType.VAN.name -> {
                if (isBizItem) {
                    when (demandType) {
                        RideItem.DemandType.ON_DEMAND.name -> "biz_van"
                        RideItem.DemandType.RESERVATION.name -> "biz_van_oneway"
                        else -> "biz_van_rent"
                    }
                } else {
                    when (demandType) {
                        RideItem.DemandType.ON_DEMAND.name -> "van"
                        RideItem.DemandType.RESERVATION.name -> "van_oneway"
                        else -> "van_rent"
                    }
                }
            }
            // This follows the same demandType split as VAN, with black prefixes.
            RideItemType.BLACK.name -> {
                if (isBizItem) {
                    when (demandType) {
                        RideItem.DemandType.ON_DEMAND.name -> "biz_black"
                        RideItem.DemandType.RESERVATION.name -> "biz_black_oneway"
                        else -> "biz_black_rent"
                    }
                } else {
                    when (demandType) {
                        RideItem.DemandType.ON_DEMAND.name -> "black"
                        RideItem.DemandType.RESERVATION.name -> "black_oneway"
                        else -> "black_rent"
                    }
                }
            }
            RideItemType.COMBINATION.name -> "combination"
            RideItemType.ROBOT.name -> "robot"
            RideItemType.PET.name -> "pet"
            RideItemType.LADY.name -> "lady"
            RideItemType.BIKE.name -> "bike"
            else -> "unknown"
        }
    }

    /**
     * Only NORMAL and SMART change with isBizItem. COMBINATION, PET and unlisted types share
     * TAXI_FARE.
     */
    fun getPaymentSetupValue(): String = when(rideItemType) {
        RideItemType.NORMAL.name -> if (isBizItem) "TAXI_BIZ_FARE" else "TAXI_FARE"
        RideItemType.SMART.name -> if (isBizItem) "TAXI_BIZ_FARE_PERSONAL_CARD" else "TAXI_PAID_PRIOR"
        RideItemType.BLUE.name ->  "TAXI_BLUE_FARE"
        RideItemType.DELUXE.name ->  "TAXI_DELUXE_FARE"
        RideItemType.BLACK.name ->  "TAXI_BLACK_FARE"
        RideItemType.VAN.name -> "TAXI_VAN_FARE"
        RideItemType.LADY.name ->  "lady"
        RideItemType.ROBOT.name -> "TAXI_ROBOTAXI_FARE"
        RideItemType.COMBINATION.name ->  "TAXI_FARE"
        RideItemType.PET.name ->  "TAXI_FARE"
        else ->  "TAXI_FARE"
    }

    /**
     * Returns an empty string for ON_DEMAND items and for every type other than VAN and BLACK. The
     * business check here reads zenriRaType, while getEventEnglishName reads isBizItem, so the
     * two can differ for the same item.
     */
    fun getReservationFailTiaraValue(): String {
        // Unlike getEventEnglishName, an unrecognised demandType leaves the value empty here
        // instead of mapping it to the rent label.
        var value = ""
        if (rideItemType == RideItemType.VAN.name) {
            if (zenriRaType == RideItem.ZenriRaType.BUSINESS) {
                if (demandType == RideItem.DemandType.TIME_PLAN.name) value = "biz_van_rent"
                else if (demandType == RideItem.DemandType.RESERVATION.name) value = "biz_van_oneway"
            } else {
                if (demandType == RideItem.DemandType.TIME_PLAN.name) value = "van_rent"
                else if (demandType == RideItem.DemandType.RESERVATION.name) value = "van_oneway"
            }
        } else if (rideItemType == RideItemType.BLACK.name){
            if (zenriRaType == RideItem.ZenriRaType.BUSINESS) {
                if (demandType == RideItem.DemandType.TIME_PLAN.name) value = "biz_black_rent"
                else if (demandType == RideItem.DemandType.RESERVATION.name) value = "biz_black_oneway"
            } else {
                if (demandType == RideItem.DemandType.TIME_PLAN.name) value = "black_rent"
                else if (demandType == RideItem.DemandType.RESERVATION.name) value = "black_oneway"
            }
        }
        return value
    }

    /**
     * Hashes the same 17 properties as equals, in the same order, so equal items get equal hashes.
     * A null element contributes 0 to the list hash.
     */
    override fun hashCode(): Int {
        return listOf(id, demandType, rideItemType, taxiCarType, zenriRaType, paymentLocationType, available, visibleType, surgeAble, displayAttribute, multiRouteFare, multiPlatformCommissionItem, surgePricingItem, isBizItem, hasReservationItem, isOnlyReservationItem, hasSmart).hashCode()
    }

    /**
     * Lists the same 17 properties and leaves out distance, path, time and toll.
     */
    override fun toString(): String {
        return "RideItem(id=$id, demandType=$demandType, rideItemType=$rideItemType, taxiCarType=$taxiCarType, zenriRaType=$zenriRaType, paymentLocationType=$paymentLocationType, available=$available, visibleType=$visibleType, surgeAble=$surgeAble, displayAttribute=$displayAttribute, multiRouteFare=$multiRouteFare, multiPlatformCommissionItem=$multiPlatformCommissionItem, surgePricingItem=$surgePricingItem, isBizItem=$isBizItem, hasReservationItem=$hasReservationItem, isOnlyReservationItem=$isOnlyReservationItem, hasSmart=$hasSmart)"
    }

    /**
     * The write order here is the format that createFromParcel reads. Enums are written by name,
     * and nullable values get a presence int first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(demandType)
        parcel.writeString(rideItemType)
        parcel.writeString(taxiCarType.name)
        parcel.writeString(zenriRaType.name)
        parcel.writeString(paymentLocationType.name)
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(visibleType)

        // null is written as [0], true as [1, 1] and false as [1, 0].
        if (surgeAble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (surgeAble) 1 else 0)
        }

        // Written with Java serialization and read back by readSerializable with a cast to
        // DisplayAttribute.
        parcel.writeSerializable(displayAttribute)

        // After the presence int comes the nested item's own parcel layout, which its CREATOR
        // reads back.
        if (multiRouteFare == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The ?. is needed because a mutable property cannot be smart-cast after the null
            // check.
            multiRouteFare?.writeToParcel(parcel, flags)
        }

        if (multiPlatformCommissionItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multiPlatformCommissionItem?.writeToParcel(parcel, flags)
        }

        if (surgePricingItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            surgePricingItem?.writeToParcel(parcel, flags)
        }

        // The four flags come last and are read back in this same order.
        parcel.writeInt(if (isBizItem) 1 else 0)
        parcel.writeInt(if (hasReservationItem) 1 else 0)
        parcel.writeInt(if (isOnlyReservationItem) 1 else 0)
        parcel.writeInt(if (hasSmart) 1 else 0)
    }
}

/**
 * The path is a comma-separated list of coordinates, read in pairs as locations.
 */
fun RideItem.convertPathToPolyData(): List<Location> {
    return path?.split(',')
            ?.map { it.toDouble() }
            ?.chunked(2) { (latitude, longitude) -> Location(latitude, longitude) }
            ?: emptyList()
}
