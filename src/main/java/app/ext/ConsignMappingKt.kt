/*
 * Extension functions that convert between consignment call, payment, search, recommendation and
 * history models, and answer status and fare rule questions. Each function stands alone and keeps
 * no state between calls. The time-stamped conversions read the current clock, and the payment
 * conversion reads localized strings through the plugin's application context. Location-type
 * strings and enum kinds are mapped by hand into LocationRequest and SearchHistoryData types.
 * Search history can be converted back into a LocationRequest.
 */
package app.ext

import app.biz2.BizPayInitInfo
import app.dispatch.UpdatePayment
import app.resources8.StringIds
import com.kakao.consignment.domain.model.api.BillingPaymentType
import com.kakao.consignment.domain.model.api.BizPaymentMethod
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.Estimation
import com.kakao.consignment.domain.model.api.FareInfo
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.RecommendedPlace
import com.kakao.consignment.domain.model.api.ServiceType
import com.kakao.consignment.domain.model.api.isAIFareCall
import com.kakao.consignment.domain.model.api.isAutoRetry
import com.kakao.consignment.domain.model.api.isHome
import com.kakao.consignment.domain.model.api.isPartnerDriver
import com.kakao.consignment.presentation.viewmodel.IconSource
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import favorite.RecommendPlace
import payment4.PaymentProviders
import payment4.UseStatus
import payment4.getDefaultImageResId
import place.RoutePoint

/**
 * Matches paymentMethod against the enum constant names, ignoring case, so "corporate_card"
 * resolves to CORPORATE_CARD; a null value or text matching no constant falls back to
 * PERSONAL_CARD.
 */
fun BizPayInitInfo.getBizPaymentMethod(): BizPaymentMethod {
    return paymentMethod?.let {
        BizPaymentMethod.values().firstOrNull { value ->
            value.name.equals(it, ignoreCase = true)
        }
    } ?: BizPaymentMethod.PERSONAL_CARD
}

/**
 * A non-null recommended estimation is returned as is. Otherwise the result is the first
 * estimation whose serviceType equals the STANDARD value, or null when there is none, including
 * when the list is empty.
 */
fun List<Estimation>.getFareTypeEstimation(currentCall: ConsignCall, recommendEstimation: Estimation?): Estimation? {
    recommendEstimation?.let {
        return it
    }

    val list = this.filter { e -> e.serviceType == ServiceType.STANDARD.value }.toList()
    if (list.isEmpty()) return null

    return list[0]
}

/**
 * Either a null FareInfo or a null retryCallAdditionalFare yields 2000.
 */
fun FareInfo?.getRetryAdditionalFare(): Int {
    return this?.retryCallAdditionalFare ?: 2000
}

/**
 * RECOMMEND always gives 5. CURRENT gives 5 only when the call is an AI-fare call and null
 * otherwise. Every other retry type gives null.
 */
fun ConsignCall.RetryType.getRetryCallKind(call: ConsignCall): Int? {
    return when (this) {
        ConsignCall.RetryType.RECOMMEND -> 5
        ConsignCall.RetryType.CURRENT -> {
            if (! call.isAIFareCall) {
                null
            } else {
                5
            }
        }
        else -> null
    }
}

/**
 * Branches are tried in order and the first true one wins. A biz call paying by point is DISABLED
 * even when its card type is PERSONAL_CARD. A biz call whose type is neither card, including null,
 * is also DISABLED. Non-biz calls read the Standard key. A key missing from the map yields null.
 */
fun Map<String, UseStatus>.getTPointEnableStatus(serviceType: ServiceType?, isBizCall: Boolean, bizPayType: BizPaymentMethod?, bizIsPayByPoint: Boolean): UseStatus? {
    return when {
        isBizCall && bizIsPayByPoint -> UseStatus.DISABLED
        isBizCall && bizPayType == BizPaymentMethod.PERSONAL_CARD -> {
            this[BillingPaymentType.BizPersonal.value]
        }
        isBizCall && bizPayType == BizPaymentMethod.CORPORATE_CARD -> {
            this[BillingPaymentType.BizCorporate.value]
        }
        isBizCall -> {
            UseStatus.DISABLED
        }
        else -> {
            this[BillingPaymentType.Standard.value]
        }
    }
}

/**
 * A call whose dispatch failed still counts as dispatching here.
 */
fun ConsignCall.isInDispatching(): Boolean {
    return this.status == ConsignCall.Status.DISPATCHING || this.status == ConsignCall.Status.DISPATCHING_FAILED
}

/** 배차가 완료되고 배차 시점부터 드라이버가 이동하고 있는 시점까지의 상태인지 확인한다. */
fun ConsignCall.isInPostDispatched(): Boolean {
    return status == ConsignCall.Status.DISPATCHED || status == ConsignCall.Status.USER_WAITING ||
            status == ConsignCall.Status.DRIVER_ARRIVED || status == ConsignCall.Status.DRIVING
}

/**
 * Exact, case-sensitive comparison of the id with "offline".
 */
fun PaymentProviders.PaymentMethod2.isOffline(): Boolean {
    return this.id == "offline"
}

/**
 * Builds a CallInfo from the call's current status, reusing values from originCallInfo that
 * ConsignCall itself is not read for here: the ETA and the driver's location. The service type is
 * always STANDARD, and missing tags become an empty list.
 */
fun ConsignCall.toCallInfo(originCallInfo: CallInfo? = null): CallInfo {
    return CallInfo(
        id = id,
        state = when (status) {
            ConsignCall.Status.DISPATCHED, ConsignCall.Status.USER_WAITING -> {
                // The ETA survives only if the previous state was also Dispatched; a previous
                // Driving state or a null originCallInfo gives a null eta.
                CallState.Dispatched(eta = originCallInfo?.state.run { (this as? CallState.Dispatched)?.eta })
            }
            ConsignCall.Status.DRIVER_ARRIVED -> {
                // 도착 후 지난 시간 계산
                val existingSeconds = (System.currentTimeMillis() - statusUpdatedAt.time.toInt()).toInt() / 1000
                CallState.DriverArrived(existingSeconds)
            }
            ConsignCall.Status.DRIVING -> {
                // Parking is read from the nested consignCallInfo status, so a DRIVING call shows
                // DrivingParking whenever the nested status is DRIVING_PARKING.
                if (consignCallInfo?.status == ConsignCall.Status.DRIVING_PARKING) {
                    CallState.DrivingParking
                } else {
                    // As with Dispatched, the ETA is kept only when the previous state was
                    // Driving.
                    CallState.Driving(eta = originCallInfo?.state.run { (this as? CallState.Driving)?.eta })
                }
            }
            else -> CallState.Unknown
        },
        origin = Location(origin.lat, origin.lng),
        destination = Location(destination.lat, destination.lng),
        driver = driver?.let {
            // The partner or normal type comes from the call's isPartnerDriver flag, not from the
            // driver object.
            CallInfo.Driver(
                it.name,
                if (isPartnerDriver) CallInfo.Driver.Type.PARTNER else CallInfo.Driver.Type.NORMAL,
                it.phone,
                it.insuranceCompany,
                it.profileImage,
                originCallInfo?.driver?.location
            )
        },
        type = ServiceType.STANDARD,
        isAutoRetry = this.isAutoRetry,
        tags = tags ?: emptyList(),
        dispatchedAt = dispatchedAt
    )
}

/**
 * Both coordinates are required; if either is null, no Location is produced.
 */
fun LocationRequest.toLocation(): Location? {
    return if (lat != null && lng != null) {
        Location(lat.toDouble(), lng.toDouble())
    } else {
        null
    }
}

/**
 * The title fills both name slots. Only a Place contributes a place id, parsed to Int. The
 * favorite category stays null unless the caller passes one.
 */
fun SearchResult.toLocationRequest(source: LocationRequest.LocationSource, favoriteCategory: LocationRequest.FavoriteCategory? = null): LocationRequest {
    return LocationRequest(
        location.lat,
        location.lng,
        when (this) {
            is SearchResult.Place -> {
                LocationRequest.LocationType.PLACE
            }
            is SearchResult.Address -> {
                // The branches cover all three Addressable types, so this when needs no else
                // branch.
                when (this.type) {
                    Addressable.Type.ROAD_NAME -> LocationRequest.LocationType.ROAD
                    Addressable.Type.LAND_LOT -> LocationRequest.LocationType.JIBUN
                    Addressable.Type.REGION -> LocationRequest.LocationType.REGION
                }
            }
        },
        title,
        title,
        (this as? SearchResult.Place)?.id?.toInt(),
        source,
        favoriteCategory = favoriteCategory
    )
}

/**
 * Translates a payment provider method into the call's UpdatePayment. Types outside the listed
 * five get a null type and the generic card-select title as their name. The small icon uses
 * displayImageUrl, with the type's default image resource as a fallback. displayType is set only
 * for external methods.
 */
internal fun PaymentProviders.PaymentMethod2.toPaymentMethod(): UpdatePayment {
    return UpdatePayment(
        type = when (type) {
            PaymentProviders.PaymentMethodType2.CARD -> ConsignCall.PaymentType.CARD.value
            PaymentProviders.PaymentMethodType2.PHONE -> ConsignCall.PaymentType.PHONE.value
            PaymentProviders.PaymentMethodType2.TCARD -> ConsignCall.PaymentType.TCard.value
            PaymentProviders.PaymentMethodType2.FAMILY_SHARE -> ConsignCall.PaymentType.FAMILY_SHARE.value
            // An EXTERN method becomes BIZ only when its id is exactly "corporate_card"; any other
            // external id is treated as CASH.
            PaymentProviders.PaymentMethodType2.EXTERN -> {
                if (this.id == "corporate_card") ConsignCall.PaymentType.BIZ.value else ConsignCall.PaymentType.CASH.value
            }
            else -> null
        },
        valid = this.valid,
        name = when (type) {
            // Phone methods get the localized phone label, a space, and then the provider name.
            PaymentProviders.PaymentMethodType2.PHONE -> {
                "${ConsignPlugin.applicationContext.getString(StringIds.home_payment_method_phone)} $name"
            }
            PaymentProviders.PaymentMethodType2.CARD,
            PaymentProviders.PaymentMethodType2.TCARD,
            PaymentProviders.PaymentMethodType2.FAMILY_SHARE,
            PaymentProviders.PaymentMethodType2.EXTERN -> {
                name
            }
            else -> {
                ConsignPlugin.applicationContext.getString(StringIds.base_card_select_title)
            }
        },
        smallImageSource = IconSource.Url(
            displayImageUrl,
            this.type.getDefaultImageResId()
        ),
        displayType = (this as? PaymentProviders.PaymentMethod2.ExternalMethod)?.displayType
    )
}

/**
 * Records the result under the "CONSIGNMENT" product, stamped with the current time. A Place is
 * keyed by its id, with its name as title and its address as subtitle. An address is keyed and
 * titled by its own text and carries no subtitle or flag.
 */
fun SearchResult.toSearchHistoryData(where: SearchTarget): SearchHistoryData {
    return SearchHistoryData(
        product = "CONSIGNMENT",
        target = where,
        selectedAt = System.currentTimeMillis(),

        type = when (this) {
            is SearchResult.Place -> {
                SearchHistoryData.Type.PLACE
            }
            is SearchResult.Address -> {
                when (type) {
                    Addressable.Type.ROAD_NAME -> {
                        SearchHistoryData.Type.ROAD
                    }
                    Addressable.Type.LAND_LOT -> {
                        SearchHistoryData.Type.LAND
                    }
                    Addressable.Type.REGION -> {
                        SearchHistoryData.Type.REGION
                    }
                }
            }
        },
        id = if (this is SearchResult.Place) this.id else this.title,
        title = if (this is SearchResult.Place) this.name else this.address,
        subtitle = if (this is SearchResult.Place) this.address else null,
        flag = if (this is SearchResult.Place) this.flag else null,
        location = this.location
    )
}

/**
 * placeType matches only in all-upper or all-lower case, so "Place" falls through to UNKNOWN. The
 * name fills both name slots. Home is marked as a favorite through isHome().
 */
fun RecommendedPlace.toLocationRequest(source: LocationRequest.LocationSource, position: Int = 0): LocationRequest {
    return LocationRequest(
        lat,
        lng,
        when (placeType) {
            "PLACE", "place" -> LocationRequest.LocationType.PLACE
            "ROAD", "road" -> LocationRequest.LocationType.ROAD
            "ROAD_LINE", "road_line" -> LocationRequest.LocationType.ROAD_LINE
            "JIBUN", "jibun" -> LocationRequest.LocationType.JIBUN
            "REGION", "region" -> LocationRequest.LocationType.REGION
            else -> LocationRequest.LocationType.UNKNOWN
        },
        name,
        name,
        placeId,
        source,
        recommendPosition = position,
        favoriteCategory = if (isHome()) LocationRequest.FavoriteCategory.Home else null,
    )
}

/**
 * Only Place has an id, so every address kind is keyed by its address text.
 */
fun RoutePoint.toSearchHistoryData(where: SearchTarget): SearchHistoryData {
    // The four RoutePoint subtypes map one to one onto history types: road name to ROAD and land
    // lot to LAND. Only a Place supplies a subtitle and a flag.
    return SearchHistoryData(
        product = "CONSIGNMENT",
        target = where,
        selectedAt = System.currentTimeMillis(),

        type = when (this) {
            is RoutePoint.Place -> {
                SearchHistoryData.Type.PLACE
            }
            is RoutePoint.RoadNameAddress -> {
                SearchHistoryData.Type.ROAD
            }
            is RoutePoint.LandLotAddress -> {
                SearchHistoryData.Type.LAND
            }
            is RoutePoint.Region -> {
                SearchHistoryData.Type.REGION
            }
        },
        id = if (this is RoutePoint.Place) this.id else this.address,
        title = if (this is RoutePoint.Place) this.name else this.address,
        subtitle = if (this is RoutePoint.Place) this.address else null,
        flag = if (this is RoutePoint.Place) this.flag else null,
        location = this.location
    )
}

/**
 * Same mapping as the RecommendedPlace version, except that the coordinates come from the nested
 * location, the title fills both names, and home is read from the isHome property.
 */
fun RecommendPlace.toLocationRequest(source: LocationRequest.LocationSource, position: Int = 0): LocationRequest {
    return LocationRequest(
        lat = location.lat,
        lng = location.lng,
        type = when (placeType) {
            "PLACE", "place" -> LocationRequest.LocationType.PLACE
            "ROAD", "road" -> LocationRequest.LocationType.ROAD
            "ROAD_LINE", "road_line" -> LocationRequest.LocationType.ROAD_LINE
            "JIBUN", "jibun" -> LocationRequest.LocationType.JIBUN
            "REGION", "region" -> LocationRequest.LocationType.REGION
            else -> LocationRequest.LocationType.UNKNOWN
        },
        displayName = title,
        name = title,
        placeId = placeId,
        source = source,
        recommendPosition = position,
        favoriteCategory = if (isHome) LocationRequest.FavoriteCategory.Home else null,
    )
}

/**
 * Reverses the history mapping, so LAND turns back into JIBUN and the source is always HISTORY.
 * For PLACE entries the stored string id is parsed with toInt(), which throws
 * NumberFormatException for a non-numeric id; other types carry no place id.
 */
fun SearchHistoryData.toLocationRequest(): LocationRequest {
    return LocationRequest(
        location.lat,
        location.lng,
        when (type) {
            SearchHistoryData.Type.PLACE -> LocationRequest.LocationType.PLACE
            SearchHistoryData.Type.ROAD -> LocationRequest.LocationType.ROAD
            SearchHistoryData.Type.LAND -> LocationRequest.LocationType.JIBUN
            SearchHistoryData.Type.REGION -> LocationRequest.LocationType.REGION
        },
        title,
        title,
        if (type == SearchHistoryData.Type.PLACE) id.toInt() else null,
        LocationRequest.LocationSource.HISTORY
    )
}
