/*
 * Converts address search data between the logistics history model and three other shapes:
 * core-library search results, the stored SearchEntity row and the shared SearchHistoryData, plus
 * enum mappings into order address types. A search result becomes a history entry, which can be
 * written out as an entity or as SearchHistoryData and read back from either. Both write paths
 * stamp the current time and build the id from the location text and the address, so the same
 * point and address give the same id. Reads from an entity or from SearchHistoryData report the
 * entry as not the current location.
 */
package com.kakao.logistics.domain.model.searchhistory

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.t.library.core.model.Addressable
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData

import app.crypto.PlainText
import order.search.entity.SearchEntity

internal fun SearchResult.toLogisticsSearchHistory(
    newTarget: SearchTarget? = null,
    isCurrent: Boolean = false,
    forceDisplayName: String? = null
): LogisticsSearchHistory {
    // A null or unmatched newTarget falls back to ORIGIN here, because a search result carries no
    // target of its own.
    val target = when {
        newTarget == SearchTarget.Origin -> LogisticsSearchHistory.Target.ORIGIN
        newTarget == SearchTarget.Destination -> LogisticsSearchHistory.Target.DESTINATION
        newTarget is SearchTarget.Waypoint -> LogisticsSearchHistory.Target.WAYPOINT
        else -> LogisticsSearchHistory.Target.ORIGIN
    }
    val type = toLogisticsSearchHistoryType()
    val location = LatLng(this.location.lat, this.location.lng)
    // The forced name wins over the result title; for example, forceDisplayName "Home" with title
    // "Tower" stores "Home".
    val displayName = forceDisplayName ?: title
    val address = this.address
    // Only the display name and address are known from a search result, so detail address, name
    // and phone start as null.
    val addressInfo = LogisticsSearchHistory.AddressInfo(displayName, address, null, null, null)
    return LogisticsSearchHistory(
        target = target,
        type = type,
        location = location,
        addressInfo = addressInfo,
        isCurrentLocation = isCurrent,
    )
}

fun LogisticsSearchHistory.toEntity(newTarget: LogisticsSearchHistory.Target? = null): SearchEntity {
    // Precedence is the explicit newTarget, then the entry's own target, then DESTINATION; with
    // both null the row gets DESTINATION's value.
    val target = newTarget?.value ?: (this.target ?: LogisticsSearchHistory.Target.DESTINATION).value
    val timestamp = System.currentTimeMillis()
    val type = this.type.value
    // Missing address info becomes empty strings; the entity read path turns empty detail, name
    // and phone back into null, but title and subtitle stay empty.
    val title = this.addressInfo?.displayName ?: ""
    val address = this.addressInfo?.address ?: ""
    // The entity has no address column: the subtitle keeps it (read back as the address).
    val subtitle = address
    // The entity read path parses this text with LatLng.parse, so the two formats must stay
    // compatible.
    val location = this.location.toString()
    val detailAddress = this.addressInfo?.detailAddress ?: ""
    val name = this.addressInfo?.name ?: ""
    // Phone number is the one field kept nullable rather than defaulted to an empty string.
    val phoneNumber = this.addressInfo?.phoneNumber

    return SearchEntity(
        product = "LOGISTICS",
        target = target,
        selected_at = timestamp,
        type = type,
        // An entry is identified by its point and address.
        id = "$location $address",
        title = title,
        subtitle = subtitle,
        location = PlainText(location),
        detailAddress = detailAddress,
        name = name,
        phoneNumber = phoneNumber
    )
}

fun SearchEntity.toLogisticsSearchHistory(loadFromDateStore: Boolean = false): LogisticsSearchHistory {
    val target = LogisticsSearchHistory.Target.parse(this.target)
    val type = LogisticsSearchHistory.Type.parse(this.type)
    val location = LatLng.parse(this.location.plainText)
    // Empty stored values are restored as null
    val addressInfo = LogisticsSearchHistory.AddressInfo(
        title,
        subtitle,
        detailAddress.ifEmpty { null },
        name.ifEmpty { null },
        phoneNumber?.ifEmpty { null }
    )

    // A restored entry is never the current location; loadFromDateStore only marks where it came
    // from.
    return LogisticsSearchHistory(
        target = target,
        type = type,
        location = location,
        addressInfo = addressInfo,
        isCurrentLocation = false,
        isLoadFromDateStore = loadFromDateStore,
    )
}

internal fun LogisticsSearchHistory.toSearchHistoryData(): SearchHistoryData {
    // Only ORIGIN maps to Origin, so DESTINATION and WAYPOINT both become Destination and a
    // waypoint reads back as DESTINATION unless a newTarget is given.
    val target = when {
        this.target == LogisticsSearchHistory.Target.ORIGIN -> SearchTarget.Origin
        else -> SearchTarget.Destination
    }
    val timestamp = System.currentTimeMillis()
    val type = SearchHistoryData.Type.parse(this.type.value)
    // With name "Shop", a POI display name "Tower" and detail "3F", the subtitle is "Shop : Tower
    // 3F"; without a POI the history's own subtitle takes the middle slot.
    val subtitle = this.addressInfo?.let {
        "${it.name} : ${if (it.hasPoi()) it.displayName else this.subtitle} ${it.detailAddress}"
    } ?: ""

    val address = this.addressInfo?.address
    val payload = this.addressInfo?.displayName ?: ""
    // The whole address info goes in as payload so the read path can cast it back.
    val data = this.addressInfo
    val location = Location(this.location.lat, this.location.lng)

    return SearchHistoryData(
        product = "LOGISTICS",
        target = target,
        selectedAt = timestamp,
        type = type,
        // An entry is identified by its point and address.
        id = "${this.location} $address",
        title = payload,
        subtitle = subtitle,
        payload = data,
        location = location,
    )
}

internal fun SearchHistoryData.toLogisticsSearchHistory(
    newTarget: SearchTarget? = null,
    forceFromDb: Boolean = false,
): LogisticsSearchHistory {
    // An explicit newTarget wins; otherwise a stored Origin gives ORIGIN and every other stored
    // target gives DESTINATION.
    val target = when {
        newTarget == SearchTarget.Origin -> LogisticsSearchHistory.Target.ORIGIN
        newTarget == SearchTarget.Destination -> LogisticsSearchHistory.Target.DESTINATION
        newTarget is SearchTarget.Waypoint -> LogisticsSearchHistory.Target.WAYPOINT
        this.target == SearchTarget.Origin -> LogisticsSearchHistory.Target.ORIGIN
        else -> LogisticsSearchHistory.Target.DESTINATION
    }

    // The type is matched by the library enum's name, so renaming either enum breaks this lookup.
    val type = LogisticsSearchHistory.Type.parse(this.type.name)
    val location = LatLng(this.location.lat, this.location.lng)
    // The payload may be missing or of another type
    val addressInfo = try {
        // A null payload also throws here, because it is cast to a non-null type, so it ends as
        // null address info like any foreign payload.
        this.payload as LogisticsSearchHistory.AddressInfo
    } catch (ex: Exception) {
        null
    }

    return LogisticsSearchHistory(
        target = target,
        type = type,
        location = location,
        addressInfo = addressInfo,
        isLoadFromDateStore = forceFromDb,
    )
}

/**
 * Places map directly; addresses split by their addressable kind into the three address types.
 */
private fun SearchResult.toLogisticsSearchHistoryType(): LogisticsSearchHistory.Type = when (this) {
    is SearchResult.Place -> LogisticsSearchHistory.Type.PLACE
    is SearchResult.Address -> when (type) {
        Addressable.Type.ROAD_NAME -> LogisticsSearchHistory.Type.ROAD
        Addressable.Type.LAND_LOT -> LogisticsSearchHistory.Type.LAND
        Addressable.Type.REGION -> LogisticsSearchHistory.Type.REGION
    }
}

/**
 * LAND and LANDLOT are paired in both directions, so mapping there and back returns the starting
 * value.
 */
internal fun LogisticsSearchHistory.Type.toAddressType(): OrderAddress.AddressType = when (this) {
    LogisticsSearchHistory.Type.PLACE -> OrderAddress.AddressType.PLACE
    LogisticsSearchHistory.Type.ROAD -> OrderAddress.AddressType.ROAD
    LogisticsSearchHistory.Type.LAND -> OrderAddress.AddressType.LANDLOT
    LogisticsSearchHistory.Type.REGION -> OrderAddress.AddressType.REGION
}
internal fun OrderAddress.AddressType.toLogisticsSearchHistoryType(): LogisticsSearchHistory.Type =
    when (this) {
        OrderAddress.AddressType.PLACE -> LogisticsSearchHistory.Type.PLACE
        OrderAddress.AddressType.ROAD -> LogisticsSearchHistory.Type.ROAD
        OrderAddress.AddressType.LANDLOT -> LogisticsSearchHistory.Type.LAND
        OrderAddress.AddressType.REGION -> LogisticsSearchHistory.Type.REGION
    }

/**
 * WAYPOINT and any other target are treated as a pick-up step.
 */
internal fun LogisticsSearchHistory.Target.toOrderStepsAction(): OrderAddress.OrderStepsAction =
    when (this) {
        LogisticsSearchHistory.Target.ORIGIN -> OrderAddress.OrderStepsAction.LOAD_PICK
        LogisticsSearchHistory.Target.DESTINATION -> OrderAddress.OrderStepsAction.LOAD_DROP
        else -> OrderAddress.OrderStepsAction.LOAD_PICK
    }
