/*
 * Converts between the ride-call, search, history, recommendation and payment models of different
 * libraries, as top-level extension functions with no shared state. Search results, recommended
 * places and history entries become LocationRequest. LocationRequest and SearchResult become
 * Pointable, and SearchResult is written into SearchHistoryData, which is later read back as a
 * LocationRequest. WheelCall becomes CallInfo by deriving a call state, a driver type and a
 * stop-over state from its status and flags. Inputs that match no case fall back to defaults such
 * as PERSONAL_CARD, CallState.Unknown, LocationType.UNKNOWN or a null Pointable.
 */
package app.extension

import app.biz2.BizPayInitInfo
import app.constants.AppConstants
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.RecommendPlaceWithPosition
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.VipDriver
import com.kakao.wheel.domain.model.api.VipDriverInfo
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isAutoRetry
import com.kakao.wheel.domain.model.api.isPremiumCall
import com.kakao.wheel.domain.model.api.isSharedDriver
import com.kakao.wheel.domain.model.api.isSupporters
import favorite.RecommendPlace
import java.time.Duration
import java.time.Instant

/**
 * Matches the payment method string against the enum constant names, ignoring case, so
 * "personal_card" and "PERSONAL_CARD" give the same constant. A null or unrecognised value falls
 * back to PERSONAL_CARD instead of failing.
 */
fun BizPayInitInfo.getBizPaymentMethod(): BizPaymentMethod {
    return BizPaymentMethod.values().firstOrNull { item -> item.name.equals(paymentMethod, ignoreCase = true) }
        ?: BizPaymentMethod.PERSONAL_CARD
}

fun WheelCall.toCallInfo() : CallInfo {
    val origin : Location = origin.run { Location(lat, lng) }
    val destination : Location = destination.run { Location(lat, lng) }
    // Only DISPATCHED and USER_WAITING share a state, and any status not listed becomes Unknown.
    // Driving and Dispatched are built with null here, so no extra detail is carried from
    // WheelCall.
    val state = when (status) {
        WheelCall.Status.DISPATCHING -> CallState.Dispatching
        WheelCall.Status.DRIVING -> CallState.Driving(null)
        WheelCall.Status.DISPATCHED, WheelCall.Status.USER_WAITING -> CallState.Dispatched(null)
        WheelCall.Status.DRIVER_ARRIVED -> {
            // Waiting time runs from the last status update to now. For example, a status updated
            // 90 seconds ago gives a 90-second Duration. The value is fixed at conversion time and
            // does not grow afterwards.
            val waitingTime : Duration = Duration.between(Instant.ofEpochMilli(statusUpdatedAt.time), Instant.now())
            CallState.DriverArrived(elapsed = waitingTime)
        }
        else -> CallState.Unknown
    }
    // Stopovers added after dispatch are dropped. A null list stays null and is not turned into an
    // empty list.
    val stopovers: List<Location>? = stopovers
        ?.filterNot { point -> point.afterDispatched }
        ?.map { point -> Location(lat = point.lat, lng = point.lng) }
    val driver: CallInfo.Driver? = driver?.let {

        // The order of the checks decides overlaps. Supporters wins over everything, and a premium
        // call with a shared driver becomes PREMIUM_PARTNER only because that check runs before
        // the single PREMIUM and PARTNER checks.
        val driverType = when {
            isSupporters() -> CallInfo.Driver.Type.SUPPORTERS
            isPremiumCall() && isSharedDriver() -> CallInfo.Driver.Type.PREMIUM_PARTNER
            isPremiumCall() -> CallInfo.Driver.Type.PREMIUM
            isSharedDriver() -> CallInfo.Driver.Type.PARTNER
            else -> CallInfo.Driver.Type.NORMAL
        }
        CallInfo.Driver(
            name = it.name,
            type = driverType,
            phoneNumber = it.phone,
            insurance = it.insuranceCompany,
            avatar = it.profileImage,
            vipDriverInfo = it.vipDriverInfo?.let { vipDriver: VipDriverInfo ->
                VipDriver(
                    vipProfileImage = vipDriver.vipProfileImage,
                    recruitmentDate = vipDriver.recruitmentDate,
                    educationUpdatedAt = vipDriver.educationUpdatedAt,
                    confirmItems = vipDriver.confirmItems.orEmpty()
                )
            }
        )
    }

    // First match wins. An existing waypoint always gives DONE, dispatching gives UNAVAILABLE, and
    // a shared driver gives VERBAL_CONSENT_REQUIRED before any status check. The `<` comparison
    // relies on the declared ordering of Status, so statuses ordered after DRIVER_ARRIVED fall
    // through to DONE.
    val stopOverState = when {
        hasWayPoint() -> CallInfo.StopOverState.DONE
        status==WheelCall.Status.DISPATCHING -> CallInfo.StopOverState.UNAVAILABLE
        isSharedDriver() -> CallInfo.StopOverState.VERBAL_CONSENT_REQUIRED
        status < WheelCall.Status.DRIVER_ARRIVED -> CallInfo.StopOverState.CONSENT_REQUIRED_AFTER_ARRIVAL
        status == WheelCall.Status.DRIVER_ARRIVED -> CallInfo.StopOverState.AVAILABLE
        else -> CallInfo.StopOverState.DONE
    }

    return CallInfo(
        id = id,
        state = state,
        origin = origin,
        destination = destination,
        stopovers = stopovers,
        driver = driver,
        stopOverState = stopOverState,
        type = if (isPremiumCall()) ServiceType.PREMIUM else ServiceType.STANDARD,
        isAutoRetry = isAutoRetry(),
        tags = tags.orEmpty()
    )
}

/**
 * Places map to PLACE, and addresses map by address kind, with LAND_LOT becoming JIBUN. Title
 * fills both name and displayName.
 */
fun SearchResult.toLocationRequest(source: LocationRequest.LocationSource, favoriteCategory: LocationRequest.FavoriteCategory? = null): LocationRequest {

    return LocationRequest(
        lat = location.lat,
        lng = location.lng,
        type = when(this) {
            is SearchResult.Place -> LocationRequest.LocationType.PLACE
            is SearchResult.Address -> when(this.type) {
                Addressable.Type.ROAD_NAME -> LocationRequest.LocationType.ROAD
                Addressable.Type.LAND_LOT -> LocationRequest.LocationType.JIBUN
                Addressable.Type.REGION -> LocationRequest.LocationType.REGION
            }
        },
        name = title,
        displayName = title,
        placeId = (this as? SearchResult.Place?)?.id?.toInt(),
        source = source,
        favoriteCategory = favoriteCategory
    )
}

fun LocationRequest.toPointable(): Pointable? {
    // A missing latitude or longitude gives the coordinate (0.0, 0.0) instead of null.
    val coordinate = when {
        lat != null && lng != null -> Coordinate(lat = lat!!.toDouble(), lng = lng!!.toDouble())
        else -> Coordinate(0.0, 0.0)
    }
    // Place gets an empty address, and DIRECT_INPUT carries no coordinate at all. Any other type,
    // such as ROAD_LINE or UNKNOWN, yields null.
    return when (type) {
        LocationRequest.LocationType.PLACE -> Pointable.Place(
            id = placeId.toString(),
            name = name,
            address = "",
            coordinate = coordinate,
            displayName = displayName,
        )
        LocationRequest.LocationType.ROAD -> Pointable.RoadNameAddress(
            address = name,
            coordinate = coordinate,
            displayName = displayName,
        )
        LocationRequest.LocationType.JIBUN -> Pointable.LandLotAddress(
            address = name,
            coordinate = coordinate,
            displayName = displayName
        )
        LocationRequest.LocationType.REGION -> Pointable.Region(
            name = name,
            coordinate = coordinate,
            displayName = displayName
        )
        LocationRequest.LocationType.DIRECT_INPUT -> Pointable.DirectInput(
            content = name,
            displayName = displayName,
        )
        else -> null
    }
}

/**
 * The four values are assigned once in each branch of the exhaustive when, so every path
 * initialises all of them before the record is built.
 */
fun SearchResult.toSearchHistoryData(where: SearchTarget) : SearchHistoryData {
    val type: SearchHistoryData.Type
    val id: String
    val title: String
    val address: String?


    when (this) {
        is SearchResult.Place -> {
            type = SearchHistoryData.Type.PLACE
            id = this.id
            title = this.name
            address = this.address
        }
        is SearchResult.Address -> {
            type = when (this.type) {
                Addressable.Type.ROAD_NAME ->SearchHistoryData.Type.ROAD
                Addressable.Type.LAND_LOT -> SearchHistoryData.Type.LAND
                Addressable.Type.REGION -> SearchHistoryData.Type.REGION
            }
            // For addresses the title is stored as the id and the address as the title, with no
            // subtitle. toLocationRequest on SearchHistoryData later reads that title back as the
            // request name.
            id = this.title
            title = this.address
            address = null
        }
    }

    return SearchHistoryData(
        product = AppConstants.SERVICE_ID,
        target = where,
        selectedAt = System.currentTimeMillis(),
        type = type,
        id = id,
        title = title,
        subtitle = address,
        flag = (this as? SearchResult.Place?)?.flag,
        location = location
    )
}

fun RecommendPlace.toLocationRequest(source: LocationRequest.LocationSource, position: Int = 0): LocationRequest {
    return LocationRequest(
        lat = location.lat,
        lng = location.lng,
        type = when (placeType) {
            "PLACE","place" ->  LocationRequest.LocationType.PLACE
            "ROAD", "road" -> LocationRequest.LocationType.ROAD
            "ROAD_LINE", "road_line" -> LocationRequest.LocationType.ROAD_LINE
            "JIBUN","jibun" -> LocationRequest.LocationType.JIBUN
            "REGION", "region" -> LocationRequest.LocationType.REGION
            else -> LocationRequest.LocationType.UNKNOWN
        },
        name = title,
        displayName = title,
        placeId = placeId,
        source = source,
        recommendPosition = position,
        favoriteCategory = if (isHome) LocationRequest.FavoriteCategory.Home else null
    )
}

/**
 * Regions use the title as their name.
 */
fun SearchResult.toPointable(source: Pointable.Source) : Pointable {
    // Places keep their own name and address, with the search title as displayName. Addresses keep
    // their address text, and every branch copies the location into a Coordinate along with the
    // given source.
    return when(this) {
        is SearchResult.Place -> Pointable.Place(
            id = id,
            name = name,
            address = address,
            coordinate = location.run { Coordinate(lat = lat, lng = lng) },
            displayName = title,
            source = source
        )
        is SearchResult.Address -> when(type) {
            Addressable.Type.ROAD_NAME -> Pointable.RoadNameAddress(
                address = address,
                coordinate = location.run { Coordinate(lat = lat, lng = lng) },
                displayName = title,
                source = source
            )
            Addressable.Type.LAND_LOT -> Pointable.LandLotAddress(
                address = address,
                coordinate = location.run { Coordinate(lat = lat, lng = lng) },
                displayName = title,
                source = source
            )
            Addressable.Type.REGION -> Pointable.Region(
                name = title,
                coordinate = location.run { Coordinate(lat = lat, lng = lng) },
                displayName = title,
                source = source
            )
        }
    }
}

/**
 * Forwards the wrapper's position as the recommendation position, so the result matches calling
 * the RecommendPlace overload directly.
 */
fun RecommendPlaceWithPosition.toLocationRequest(source: LocationRequest.LocationSource) : LocationRequest = place.toLocationRequest(source, position)

fun SearchHistoryData.toLocationRequest(): LocationRequest {

    return LocationRequest(
        lat = location.lat,
        lng = location.lng,
        type = when (type) {
            SearchHistoryData.Type.PLACE ->  LocationRequest.LocationType.PLACE
            SearchHistoryData.Type.ROAD -> LocationRequest.LocationType.ROAD
            SearchHistoryData.Type.LAND -> LocationRequest.LocationType.JIBUN
            SearchHistoryData.Type.REGION -> LocationRequest.LocationType.REGION
        },
        name = title,
        displayName = title,
        placeId = if (type == SearchHistoryData.Type.PLACE) id.toInt() else null,
        source = LocationRequest.LocationSource.HISTORY
    )
}
