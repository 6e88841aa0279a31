/*
 * Turns search response DTOs into the app.ride ride-product entities. BelveRoResultDto.toEntity is
 * the main entry point: it collects each product present in the response into one list, stamps
 * most of them with navi's time as a shared createdAt, and sorts the list by priority. Enum names
 * are parsed with valueOf, which throws on an unknown name. Only public transport entries catch
 * that failure, through runCatching in getFirstVerticalEntity; a bad taxi, driver or other product
 * fails the whole result. Place suggestions and user info map separately through
 * BelveRoPlaceSuggestResultDto.toEntity.
 */
package transit.mapper

import app.routemap2.StaticMapUrlBuilder
import java.time.ZonedDateTime
import search.dto.AdditionalInfoDto
import search.dto.ElectricChargerAvailableDto
import search.dto.ElectricChargerStatsDto
import search.dto.BelveRoPlaceSuggestDto
import search.dto.BelveRoPlaceSuggestResultDto
import search.dto.BelveRoResultDto
import search.dto.BelveRoUserInfoDto
import search.dto.LabelDto
import search.dto.LocationHCodesDto
import search.dto.SearchResultBikeDto
import search.dto.SearchResultCarSharingDto
import search.dto.SearchResultDriverDto
import search.dto.SearchResultEVChargingDto
import search.dto.SearchResultLeisureDto
import search.dto.SearchResultNaviDto
import search.dto.SearchResultParkingDto
import search.dto.SearchResultPublicTrafficDto
import search.dto.SearchResultPublicTransportDto
import search.dto.SearchResultQuickDto
import search.dto.SearchResultRentcarDto
import search.dto.SearchResultShuttleDto
import search.dto.SearchResultTaxiDto
import search.dto.SectionRouteDto
import search.dto.SectionRouteLocationDto
import search.dto.TopBannerDto
import search.dto.VehicleDto
import timber.log.Timber
import app.ride.CommuteMode
import app.ride.ElectricChargerAvailable
import app.ride.ElectricChargerStats
import app.ride.BelveRoPlaceSuggest
import app.ride.BelveRoPlaceSuggestResult
import app.ride.BelveRoResult
import app.ride.BelveRoUserInfo
import app.ride.OriginDestinationHCodes
import app.ride.RideProduct
import app.ride.RideProduct.Bike
import app.ride.RideProduct.CarSharing
import app.ride.RideProduct.CardType
import app.ride.RideProduct.Driver2
import app.ride.RideProduct.EVCharging
import app.ride.RideProduct.LeisureCard
import app.ride.RideProduct.NaviProduct
import app.ride.RideProduct.ParkingProduct
import app.ride.RideProduct.PublicTraffic
import app.ride.RideProduct.PublicTransport
import app.ride.RideProduct.Quick
import app.ride.RideProduct.Rentcar
import app.ride.RideProduct.Shuttle
import app.ride.RideProduct.Taxi2
import app.ride.SectionRoute
import app.ride.SectionRouteLocation
import app.ride.TrainType
import app.ride.TransitMode
import app.ride.TransportMode

/**
 * Builds one PublicTransport for a vehicle kind. The first DTO whose vehicles equals the argument
 * becomes the entity, and every later match becomes one of its otherSuggestions. For example, with
 * three TRAIN entries where the second fails to convert, the result is the first train with one
 * other suggestion. If the first entry fails, the whole group is null even when the others would
 * convert. No match also gives null.
 */
fun List<SearchResultPublicTransportDto>.getFirstVerticalEntity(vehicles: String): PublicTransport? {
    val filteredList = filter { it.vehicles == vehicles }
    val firstElement = filteredList.firstOrNull()
    // Each remaining entry is converted with an empty list, so suggestions nest only one level
    // deep. Entries that throw are dropped without logging.
    val otherTrainEntities = filteredList.drop(1)
        .mapNotNull { runCatching { it.toEntity(emptyList()) }.getOrNull() }

    // Catches any exception from the conversion, including valueOf failures and the TrainType
    // error rethrown in SectionRouteDto.toEntity.
    return runCatching {
        firstElement?.toEntity(otherTrainEntities)
    }.getOrNull()
}

/**
 * Gathers every non-null product group into one list. Adding items in a fixed order matters only
 * for ties, because sortedBy is stable: products with equal priority keep the order in which they
 * were added here.
 */
fun BelveRoResultDto.toEntity(
    standardTime: ZonedDateTime?,
    getStaticMapUrl: StaticMapUrlBuilder
): BelveRoResult {
    // When navi is absent, every product that takes createdAt gets 0 as its time.
    val createdAt = navi?.time ?: 0
    val items = mutableListOf<RideProduct>()

    // Adds at most three entries, one each for train, airplane and intercity bus.
    publicTransportList?.let { items += it.toEntityList() } // 대중교통
    taxiList?.let { items += it.map { it.toEntity(createdAt) } } // 택시
    driverList?.let { items += it.map { it.toEntity(createdAt) } } // 대리
    rentcar?.let { items += it.toEntity(createdAt) } // 렌터카
    navi?.let { items += it.toEntity() } // 내비
    shuttle?.let { items += it.toEntity(createdAt) } // 셔틀
    quick?.let { items += it.toEntity() } // 퀵서비스
    carSharing?.let { items += it.toEntity(createdAt) } // 카셰어링
    publicTraffic?.let { items += it.toEntity() } // 대중교통 노선
    parking?.let { items += it.toEntity(createdAt, getStaticMapUrl) } // 주차
    evCharging?.let { items += it.toEntity(createdAt, getStaticMapUrl) } // 전기 충전
    leisure?.let { items += it.toEntity() } // 레저
    // Bike and kickboard both come from SearchResultBikeDto, so the passed VehicleType2 is the
    // only thing that tells them apart.
    bike?.let{ items += it.toEntity(Bike.VehicleType2.BIKE, getStaticMapUrl) } // 자전거
    kickboard?.let{ items += it.toEntity(Bike.VehicleType2.KICKBOARD, getStaticMapUrl) } // 킥보드

    // Only the exact string INTERLOCAL_TRAFFIC gives LONG_DISTANCE. Any other value, including
    // null, gives SHORT_DISTANCE. The hcodes list maps to null when it has fewer than two entries.
    return BelveRoResult(
        standardTime = standardTime,
        resultDistanceType = if (trafficType == "INTERLOCAL_TRAFFIC") BelveRoResult.ResultDistanceType.LONG_DISTANCE else BelveRoResult.ResultDistanceType.SHORT_DISTANCE,
        productResultList = items.sortedBy { it.priority },
        originDestinationHCodes = originDestinationHCodes.toEntity()
    )
}

/**
 * The order is fixed as train, airplane, then intercity bus. DTOs whose vehicles value is not one
 * of these three strings are ignored. Groups with no entry, or whose first entry fails to convert,
 * are left out.
 */
fun List<SearchResultPublicTransportDto>.toEntityList(): List<PublicTransport> {
    return listOf(
        getFirstVerticalEntity(vehicles = "TRAIN"),
        getFirstVerticalEntity(vehicles = "AIRPLANE"),
        getFirstVerticalEntity(vehicles = "INTERCITY_BUS"),
    ).filterNotNull()
}

/**
 * Missing foldedItemPriority becomes 0 and missing isVisibleWhenFolded becomes true. Only the
 * first coupon is kept, and an empty coupon list gives null. A blank cardDesc becomes null.
 */
fun SearchResultTaxiDto.toEntity(createdAt: Int): Taxi2 {
    // An unknown driverType or cardType name throws IllegalArgumentException. Nothing on the taxi
    // path catches it, so the exception escapes BelveRoResultDto.toEntity.
    val driverType = CommuteMode.valueOf(driverType)
    return Taxi2(
        rideItemType = rideItemType,
        fare = fare,
        foldedItemPriority = foldedItemPriority ?: 0,
        isVisibleWhenFolded = isVisibleWhenFolded ?: true,
        couponText = couponList.firstOrNull(),
        suggestionText = suggestionText,
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * serviceType is rewritten case-insensitively to a label. For example, VIP gives premium.
 */
fun SearchResultDriverDto.toEntity(createdAt: Int): Driver2 {
    val driverType = CommuteMode.valueOf(driverType)
    return Driver2(
        fare = fare,
        serviceType = serviceType.toServiceTypeLabel(),
        suggestionText = suggestionText,
        couponText = couponList.firstOrNull(),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * Unlike taxi and driver, rentcar arrives as a single DTO rather than a list.
 */
fun SearchResultRentcarDto.toEntity(createdAt: Int): Rentcar {
    val driverType = CommuteMode.valueOf(driverType)
    return Rentcar(
        fare = fare,
        fixedLat = fixedLat,
        fixedLng = fixedLng,
        pickUpDateTime = pickUpDateTime,
        couponText = couponList.firstOrNull(),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * Navi uses its own time as time rather than the shared createdAt that the other products
 * borrow from it.
 */
fun SearchResultNaviDto.toEntity(): NaviProduct {
    val driverType = CommuteMode.valueOf(driverType)
    return NaviProduct(
        distance = distance,
        toll = toll,
        taxiFare = taxiFare,
        tooltip = tooltip,
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = time,
    )
}

/**
 * Uses the shared createdAt from navi, not a time of its own.
 */
fun SearchResultShuttleDto.toEntity(createdAt: Int): Shuttle {
    val driverType = CommuteMode.valueOf(driverType)
    return Shuttle(
        fare = fare,
        couponText = couponList.firstOrNull(),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * Unlike most products here, bike keeps its own time rather than createdAt.
 */
fun SearchResultBikeDto.toEntity(type: Bike.VehicleType2, getStaticMapUrl: StaticMapUrlBuilder): Bike {
    val driverType = CommuteMode.valueOf(driverType)
    // arriveTimeMin uses integer division and truncates. For example, 150 seconds gives 2 minutes
    // and 59 seconds gives 0. Only bike and kickboard pass marker locations to the map URL
    // builder. Only the first top banner is kept, and a null or empty list gives null.
    return Bike(
        fare = fare,
        type = type,
        suggestionText = suggestionText,
        couponText = couponList.firstOrNull(),
        arriveTimeMin = arriveTimeSec / 60,
        deviceModel = deviceModel,
        deviceType = deviceType,
        topBanner = topBanner?.firstOrNull()?.toEntity(),
        additionalCardInfo = additionalInfoList.map(AdditionalInfoDto::toEntity),
        staticMapUrl = getStaticMapUrl(staticMapUrl, staticMapCenterLocation, staticMapMarkerLocations),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = time,
    )
}

/**
 * Quick keeps its own time rather than the shared createdAt.
 */
fun SearchResultQuickDto.toEntity(): Quick {
    val driverType = CommuteMode.valueOf(driverType)
    return Quick(
        fare = fare,
        couponText = couponList.firstOrNull(),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = time,
    )
}

/**
 * The map URL is built from the URL and center only, with no marker locations. chargerAvailable
 * maps each charger class separately.
 */
fun SearchResultEVChargingDto.toEntity(createdAt: Int, getStaticMapUrl: StaticMapUrlBuilder): EVCharging {
    val driverType = CommuteMode.valueOf(driverType)
    return EVCharging(
        fare = fare,
        stationLat = stationLat,
        stationLng = stationLng,
        stationId = stationId,
        stationName = stationName,
        couponText = couponList.firstOrNull(),
        chargerAvailable = chargerAvailable.toEntity(),
        topBanner = topBanner?.firstOrNull()?.toEntity(),
        additionalCardInfo = additionalInfoList.map(AdditionalInfoDto::toEntity),
        staticMapUrl = getStaticMapUrl(staticMapUrl, staticMapCenterLocation),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * Arguments are positional, so their order must match the ElectricChargerAvailable constructor:
 * slow, rapid, superCharger, then destinationCharger.
 */
fun ElectricChargerAvailableDto.toEntity(): ElectricChargerAvailable = ElectricChargerAvailable(
    slow.toEntity(),
    rapid.toEntity(),
    superCharger.toEntity(),
    destinationCharger.toEntity(),
)

/**
 * Positional arguments: ready comes first, then total.
 */
fun ElectricChargerStatsDto.toEntity(): ElectricChargerStats = ElectricChargerStats(ready, total)

/**
 * A missing estimatedFieldPrice becomes 0 and a missing parkingLotName becomes an empty string, so
 * neither reaches the entity as null.
 */
fun SearchResultParkingDto.toEntity(createdAt: Int, getStaticMapUrl: StaticMapUrlBuilder): ParkingProduct {
    val driverType = CommuteMode.valueOf(driverType)
    return ParkingProduct(
        couponText = couponList.firstOrNull(),
        tooltip = tooltip,
        suggestionText = suggestionText,
        estimatedFieldPrice = estimatedFieldPrice ?: 0,
        parkingLotName = parkingLotName.orEmpty(),
        parkingLotId = parkingLotId,
        availableCount = availableCount,
        topBanner = topBanner?.firstOrNull()?.toEntity(),
        additionalCardInfo = additionalInfoList.map(AdditionalInfoDto::toEntity),
        staticMapUrl = getStaticMapUrl(staticMapUrl, staticMapCenterLocation),
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * Whatever the DTO holds, leisure cards always have no description text and a time of 0.
 */
fun SearchResultLeisureDto.toEntity(): LeisureCard {
    val driverType = CommuteMode.valueOf(driverType)
    return LeisureCard(
        fare = fare,
        mainImageUrl = mainImageUrl,
        topBanner = topBanner?.firstOrNull()?.toEntity(),
        additionalCardInfo = additionalInfoList.map(AdditionalInfoDto::toEntity),
        labelList = labelList.map(LabelDto::toEntity),
        productLat = productLat,
        productLng = productLng,
        productId = productId,
        couponText = couponList.firstOrNull(),
        suggestionText = suggestionText,
        productMapZoomLevel = productMapZoomLevel,
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = null,
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = 0,
    )
}

/**
 * The DTO's lat and lng become the pick-up coordinates.
 */
fun SearchResultCarSharingDto.toEntity(createdAt: Int): CarSharing {
    val driverType = CommuteMode.valueOf(driverType)
    return CarSharing(
        fare = fare,
        pickUpLat = lat,
        pickUpLng = lng,
        destStationId = destStationId,
        suggestionText = suggestionText,
        couponText = couponList.firstOrNull(),
        isRound = isRound,
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = createdAt,
    )
}

/**
 * vehicleType is parsed only for trains and is null for every other vehicle, whatever the DTO
 * holds. A null vehicleType also gives null. TransportMode.valueOf on vehicle is not guarded, so
 * an unknown vehicle throws directly.
 */
fun SectionRouteDto.toEntity(isTrain: Boolean): SectionRoute = SectionRoute(
    vehicle = TransportMode.valueOf(vehicle),
    vehicleType = if (isTrain) {
        try {
            vehicleType?.let { TrainType.valueOf(it) }
        } catch (e: Exception) {
            Timber.w(e, "Train SectionRoute VehicleType Parsing Exception")
            // Rethrows after logging, so the caller's runCatching drops that public transport
            // entry instead of keeping it with a missing train type.
            throw e
        }
    } else null,
    productCode = productCode,
    fare = fare,
    time = time,
    origin = origin.toEntity(),
    destination = destination.toEntity(),
)

fun SectionRouteLocationDto.toEntity(): SectionRouteLocation = SectionRouteLocation(
    stationId = stationId,
    name = name,
    lat = lat,
    lng = lng,
)

/**
 * Builds the card from the first route only, while totalSuggestionCount counts every route. An
 * empty routes, steps or per-step vehicles list makes first() throw NoSuchElementException. The
 * fare falls back from value to minValue to maxValue and then to 0; for example, value null and
 * minValue 1250 gives 1250. cardType, productImage and priority come from the outer DTO, and the
 * other fields come from the route.
 */
fun SearchResultPublicTrafficDto.toEntity(): PublicTraffic {
    val route = routes.first()
    val driverType = CommuteMode.valueOf(route.driverType)
    return PublicTraffic(
        type = TransitMode.valueOf(route.type),
        fare = route.fare?.let { it.value ?: it.minValue ?: it.maxValue } ?: 0,
        walkingTime = route.time.walkingTime,
        totalSuggestionCount = routes.size,
        startingPoint = route.steps.first().startLocation.name,
        routeStepVehicles = route.steps.map { it.vehicles.first().toRouteStep() },
        cardType = CardType.valueOf(cardType),
        fareDesc = route.fareDesc,
        cardDesc = route.cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = route.displayName,
        priority = priority,
        driverType = driverType,
        time = route.time.totalTime,
    )
}

/**
 * isTrain decides whether each section route parses its vehicleType as a TrainType. Through
 * getFirstVerticalEntity, vehicles is already one of the three matched strings here.
 */
fun SearchResultPublicTransportDto.toEntity(otherSuggestions: List<PublicTransport>): PublicTransport {
    val transportType = TransportMode.valueOf(vehicles)
    val isTrain = transportType == TransportMode.TRAIN
    val driverType = CommuteMode.valueOf(driverType)
    return PublicTransport(
        vehicles = transportType,
        totalTime = totalTime,
        fare = fare,
        couponText = couponList.firstOrNull(),
        sectionRoutes = sectionRoutes.map { it.toEntity(isTrain) },
        otherSuggestions = otherSuggestions,
        cardType = CardType.valueOf(cardType),
        fareDesc = fareDesc,
        cardDesc = cardDesc?.takeIf { it.isNotBlank() },
        productImage = productImage,
        displayName = displayName,
        priority = priority,
        driverType = driverType,
        time = time,
    )
}

/**
 * Only the first suggestion is kept. An empty list gives a null suggest.
 */
fun BelveRoPlaceSuggestResultDto.toEntity() = BelveRoPlaceSuggestResult(
    suggest = suggestList.firstOrNull()?.toEntity(),
    userInfo = userInfo?.toEntity(),
)

fun BelveRoPlaceSuggestDto.toEntity() = BelveRoPlaceSuggest(
    uniqueId = uniqueId,
    lat = lat,
    lng = lng,
    name = name,
    region = region,
    category = category,
    time = time,
    distance = distance,
)

/**
 * userGroup is upper-cased before valueOf, so input of any case matches. A name with no matching
 * constant throws, and nothing here catches it.
 */
fun BelveRoUserInfoDto.toEntity() = BelveRoUserInfo(
    userGroup = userGroup?.uppercase()?.let { BelveRoUserInfo.UserGroup.valueOf(it) },
    wheelCountByMonth = wheelCountByMonth,
)

/**
 * Index 0 is the origin and index 1 the destination. Entries beyond the second are ignored. With
 * fewer than two entries the index error is caught and logged, and the result is null.
 */
fun List<LocationHCodesDto>.toEntity() = try {
    OriginDestinationHCodes(
        origin = this[0].code,
        destination = this[1].code,
    )
} catch (e: Exception) {
    Timber.w(e)
    null
}

private fun AdditionalInfoDto.toEntity() = RideProduct.AdditionalCardInfo(
    title = title,
    prefixIconUrl = prefixIconUrl,
    suffixIconUrl = suffixIconUrl,
)

private fun LabelDto.toEntity(): RideProduct.Label = RideProduct.Label(text, bgColor, textColor)

/**
 * The vehicle type string is passed through as is, without enum parsing.
 */
private fun VehicleDto.toRouteStep(): RideProduct.PublicTraffic.RouteStepVehicle =
    RideProduct.PublicTraffic.RouteStepVehicle(
        imageUrl = imageUrl,
        vehicleName = name,
        vehicleType = type,
    )

private fun TopBannerDto.toEntity(): RideProduct.TopBanner = RideProduct.TopBanner(
    prefixIconUrl = prefixIconUrl,
    title = title,
)

/**
 * Matching ignores case: VIP gives premium and Normal gives standard. Any other value, including
 * an empty string, falls back to economy.
 */
private fun String.toServiceTypeLabel() = when (lowercase()) {
    "vip" -> "premium"
    "normal" -> "standard"
    else -> "economy"
}
