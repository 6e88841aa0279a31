/*
 * Defines a closed set of product cards, one immutable data class per kind of trip or service, all
 * under one Serializable base. The base fixes the fields every card shares, such as the id, the
 * product code, the commute mode, the priority, the display text and the card type, and each
 * subclass adds its own fare, location and text fields. The small nested value types (banners,
 * labels, extra info rows, route steps) are shared by several subclasses and are Serializable, so
 * they can sit inside a serialized card. Nothing here sorts, filters or validates.
 */
package app.ride

import java.io.Serializable
import java.time.ZonedDateTime
import java.util.UUID

/**
 * Sealed, and every subclass is nested here, so a when over RideProduct can cover all thirteen
 * subclasses without an else branch.
 */
sealed class RideProduct(): Serializable {

    /**
     * Every subclass defaults this to UUID.randomUUID() when the caller leaves it out, and
     * data-class equality and hashCode include it.
     */
    abstract val id: UUID
    /**
     * Every subclass but PublicTransport defaults this to a fixed string of its own.
     * PublicTransport derives its default from its vehicles field.
     */
    abstract val productCode: String
    /**
     * Every subclass takes this as a required constructor argument with no default.
     */
    abstract val driverType: CommuteMode
    /**
     * A plain Int supplied by the caller. No range check or ordering is applied in this file.
     */
    abstract val priority: Int
    abstract val displayName: String
    abstract val productImage: String
    abstract val fareDesc: String
    /**
     * No unit is fixed here. Only NaviProduct labels it, as elapsed time.
     */
    abstract val time: Int
    /**
     * The only nullable member of the shared set.
     */
    abstract val cardDesc: String?
    abstract val cardType: CardType

    /**
     * Chosen by the caller for each card. No subclass derives it from its own fields.
     */
    enum class CardType {
        ONDEMAND_NORMAL,                // 즉시 콜 카드
        RESERVATION_NORMAL,             // 예약 콜 카드
        RESERVATION_FUTURE_TRAVEL,      // 미래 예약 콜 카드
        POI_RECOMMEND                   // POI 추천 카드
    }

    /**
     * Only title is required. Both icon URLs default to null, so AdditionalCardInfo("x") is a
     * valid row. Bike, EVCharging, LeisureCard and ParkingProduct each hold a list of these.
     */
    data class AdditionalCardInfo(
        val title: String,
        val prefixIconUrl: String? = null,
        val suffixIconUrl: String? = null
    ) : Serializable {

        /**
         * Differs from the generated toString only in the prefix, AdditionalInfo instead of
         * AdditionalCardInfo. Fields are still printed in constructor order.
         */
        override fun toString(): String =
            "AdditionalInfo(title=$title, prefixIconUrl=$prefixIconUrl, suffixIconUrl=$suffixIconUrl)"
    }

    /**
     * arriveTimeMin is a separate value from the shared time field, and nothing here relates the
     * two. The product code stays "BIKE" whatever the type is.
     */
    data class Bike(
        val fare: Int,
        val type: VehicleType2,
        val arriveTimeMin: Int,
        val suggestionText: String?,
        val couponText: String?,
        val deviceModel: String,
        val deviceType: String,
        val staticMapUrl: String,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<RideProduct.AdditionalCardInfo>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "BIKE",
    ) : RideProduct() {

        /**
         * BIKE and KICKBOARD both lead to the same default productCode, so a kickboard card still
         * reports "BIKE" unless a code is passed.
         */
        enum class VehicleType2 {
            BIKE,
            KICKBOARD
        }
    }

    /**
     * Unlike AdditionalCardInfo, prefixIconUrl has no default and must be passed, even when it is
     * null.
     */
    data class TopBanner(
        val prefixIconUrl: String?,
        val title: String,
    ) : Serializable

    /**
     * The pickup coordinates are required Doubles, while destStationId may be null. isRound is
     * carried as given and is not checked against destStationId.
     */
    data class CarSharing(
        val fare : Int,
        val pickUpLat : Double,
        val pickUpLng : Double,
        val destStationId : String?,
        val suggestionText : String?,
        val couponText : String?,
        val isRound : Boolean,
        override val cardType : CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time:Int,
        override val id : UUID = UUID.randomUUID(),
        override val productCode: String = "CAR_SHARING"
    ) : RideProduct()

    /**
     * serviceType is a free-form String with no validation here. The product code defaults to
     * "DRIVER".
     */
    data class Driver2(
        val fare : Int,
        val serviceType : String,
        val suggestionText : String?,
        val couponText : String?,
        override val cardType : CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time:Int,
        override val id : UUID = UUID.randomUUID(),
        override val productCode: String = "DRIVER"
    ) : RideProduct()

    /**
     * The colors are kept as raw strings and are not parsed or checked. Only LeisureCard uses
     * Label, through labelList.
     */
    data class Label(
        val text: String,
        val bgColor: String,
        val textColor: String,
    ) : Serializable

    // Ev Charging product
    data class EVCharging(
        val fare: Double? = null,
        val stationLat: Double,
        val stationLng: Double,
        val stationId: String,
        val stationName: String,
        val staticMapUrl: String,
        val couponText: String?,
        val chargerAvailable: ElectricChargerAvailable,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<AdditionalCardInfo>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "CAR_ELECTRO",
    ) : RideProduct()

    /**
     * Because id defaults to a fresh random UUID and is part of equals, two LeisureCard values built
     * from the same data compare unequal unless the same id is passed.
     */
    data class LeisureCard(
        val fare: Int,
        val mainImageUrl: String?,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<AdditionalCardInfo>,
        val labelList: List<Label>,
        val productLat: Double,
        val productLng: Double,
        val productId: String,
        val couponText: String?,
        val suggestionText: String?,
        val productMapZoomLevel: Int,

        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage : String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode : String = "LEISURE"
    ) : RideProduct()

    /**
     * 내비 상품정보입니다.
     */
    data class NaviProduct(
        val distance: Int, // 거리
        val toll: Int, // 통행료
        val taxiFare: Int, // 택시 요금
        val tooltip: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int, // 소요시간
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "NAVI"
    ) : RideProduct() {

        // Prints the "Navi" prefix instead of the class name and lists every constructor property
        // in declaration order.
        override fun toString(): String {
            // Hand-written, so a property added to the constructor will not show up in this string
            // until it is added here as well.
            return "Navi(distance=$distance, toll=$toll, taxiFare=$taxiFare, tooltip=$tooltip, cardType=$cardType, fareDesc=$fareDesc, cardDesc=$cardDesc, productImage=$productImage, displayName=$displayName, priority=$priority, driverType=$driverType, time=$time, id=$id, productCode=$productCode)"
        }

    }

    /**
     * The price is held in estimatedFieldPrice rather than a fare field. availableCount is a plain
     * Int with no lower bound enforced here.
     */
    data class ParkingProduct(
        val estimatedFieldPrice: Int,
        val parkingLotName: String,
        val parkingLotId: String,
        val tooltip: String?,
        val suggestionText: String?,
        val availableCount: Int,
        val staticMapUrl: String,
        val couponText: String?,
        val topBanner: TopBanner?,
        val additionalCardInfo: List<AdditionalCardInfo>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "PARKING"
    ) : RideProduct()

    /**
     * totalSuggestionCount is stored separately and is not computed from routeStepVehicles, so the
     * two can disagree.
     */
    data class PublicTraffic(
        val type: TransitMode,
        val fare: Int,
        val walkingTime: Int,
        val totalSuggestionCount: Int,

        val startingPoint: String,
        val routeStepVehicles: List<RouteStepVehicle>,

        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "PUBLIC_TRAFFIC"
    ) : RideProduct() {
        // Only imageUrl is required. A step may have a null name, a null type, or both.
        data class RouteStepVehicle(
            val imageUrl: String,
            val vehicleName: String?,
            val vehicleType: String?
        ) : Serializable
    }

    /**
     * otherSuggestions holds further PublicTransport values, each with its own list, so equality,
     * hashing and serialization recurse through the nested alternatives. Any vehicles value
     * outside the three mapped ones throws IllegalArgumentException at construction unless
     * productCode is passed explicitly. copy(vehicles = ...) keeps the old productCode, because
     * copy supplies the current value rather than re-running this default.
     */
    data class PublicTransport(
        val vehicles: TransportMode,
        val totalTime: Int,
        val fare: Int,
        val couponText: String?,
        val sectionRoutes: List<SectionRoute>,
        val otherSuggestions: List<PublicTransport>,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        // The product code follows from the vehicle type unless given.
        override val productCode: String = when (vehicles) {
            /**
             * For example, vehicles = AIRPLANE with no productCode argument gives productCode
             * "FLIGHT".
             */
            TransportMode.AIRPLANE -> "FLIGHT"
            TransportMode.TRAIN -> "KORAIL"
            /**
             * The mapped codes do not repeat the enum names, so code that matches on productCode
             * must use these strings.
             */
            TransportMode.INTERCITY_BUS -> "BUSTAGO"
            else -> throw IllegalArgumentException("PublicTransport has wrong vehicles param")
        },
    ) : RideProduct()

    /**
     * Holds only a fare and an optional coupon text beyond the shared fields. The product code
     * defaults to "LOGISTICS".
     */
    data class Quick(
        val fare: Int,
        val couponText: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "LOGISTICS",
    ) : RideProduct()

    /**
     * fixedLat and fixedLng are nullable independently, and nothing here stops exactly one of them
     * from being null. pickUpDateTime keeps its zone because it is a ZonedDateTime.
     */
    data class Rentcar(
        val fare: Int,
        val fixedLat: Double?,
        val fixedLng: Double?,
        val pickUpDateTime: ZonedDateTime?,
        val couponText: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "RENTCAR"
    ) : RideProduct()

    /**
     * Same extra fields as Quick, but the product code defaults to "SHUTTLE".
     */
    data class Shuttle(
        val fare: Int,
        val couponText: String?,
        override val cardType: CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "SHUTTLE"
    ) : RideProduct()

    /**
     * Equality and hashCode include id, which defaults to a fresh random UUID, so two Taxi2 values
     * built separately from identical fields are unequal; copy() keeps the existing id.
     */
    data class Taxi2(
        val rideItemType: String,
        val fare: Int,
        val foldedItemPriority: Int,
        val isVisibleWhenFolded: Boolean,
        val couponText: String?,
        val suggestionText: String?,
        override val cardType: RideProduct.CardType,
        override val fareDesc: String,
        override val cardDesc: String?,
        override val productImage: String,
        override val displayName: String,
        override val priority: Int,
        override val driverType: CommuteMode,
        override val time: Int,
        override val id: UUID = UUID.randomUUID(),
        override val productCode: String = "TAXI",
    ) : RideProduct()
}
