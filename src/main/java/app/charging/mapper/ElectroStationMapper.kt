/*
 * Turns a charging-station response into the ElectroStation domain model and fills in defaults for
 * missing values. toElectroStation is the entry point and hands the nested blocks to
 * toChargerAvailable, toMetaCharger, toStation and toRoute. Those in turn use toStatus, plus,
 * toItem and toRatePlan. Null counts and outputs become 0, several empty text fields become null,
 * and status and charger-type strings are matched against fixed lists with UNKNOWN as the
 * fallback.
 */
package app.charging.mapper

import app.lorbeto.DateUtils
import app.electro2.ElectroStationResp
import app.electro5.BookmarkCategory
import app.electro5.ElectroStation
import geo.Wgs84Coordinate

fun ElectroStationResp.toElectroStation(): ElectroStation {
    // Strip "**" markers; shorten long tags to 11 characters plus ".."
    val pinTag = pin_tag
        ?.replace("**", "")
        ?.let { tagStr ->
            when {
                // A tag that is empty after stripping, such as "****", yields no tag at all.
                tagStr.isEmpty() -> null
                // Example: "**Fast charging now**" becomes "Fast charging now" (17 chars), then
                // "Fast chargi..". A tag of exactly 11 characters keeps every character and still
                // gets ".." appended.
                tagStr.length >= 11 -> "${tagStr.substring(0, 11)}.."
                else -> tagStr
            }
        }

    // A null charger_availables gives a null chargerAvailable. Otherwise each group's missing
    // counts are set to 0.
    val chargerAvailables = charger_availables?.toChargerAvailable()

    // A missing coord_system is taken as "WGS84". Missing tpoint_multiple and total_review_count
    // become 0, and a missing live becomes false. bookmark_category is uppercased and passed to
    // Enum.valueOf, which throws IllegalArgumentException when the text names no BookmarkCategory
    // constant; a null category stays null.
    return ElectroStation(
        name = name,
        wgs84 = Wgs84Coordinate(lat, lng),
        coordSystem = coord_system ?: "WGS84",
        id = id,
        stat_id = stat_id,
        address = address,
        useTime = use_time,
        business = busi_nm,
        businessId = busi_id,
        limit = limit_yn,
        parkingFree = parking_free,
        parkingDetail = parking_detail?.ifEmpty { null },
        priceDetail = price_detail?.ifEmpty { null },
        priceDesc = price_desc?.ifEmpty { null },
        locationDetail = location_detail?.ifEmpty { null },
        phone = phone,
        naviPay = kakaonavi,
        metaChargers = meta_chargers?.map { it.toMetaCharger() },
        chargerAvailable = chargerAvailables,
        station = station?.toStation(),
        route = route?.toRoute(),
        images = images,
        bookmark = bookmark?.id,
        bookmarkCategory = bookmark_category?.uppercase()?.let { BookmarkCategory.valueOf(it) },
        tPointMultiple = tpoint_multiple ?: 0,
        isLiveStation = live ?: false,
        reviewCount = total_review_count ?: 0,
        pinTag = pinTag
    )
}

/**
 * Declared on a nullable receiver, so a missing block passes straight through as null.
 * teslaCharger combines the super and destination groups. For example, super (ready 2, total 4,
 * output null) plus destination (ready 1, total 3, output 11) gives power 11, ready 3, total 7.
 */
fun ElectroStationResp.ChargerAvailable?.toChargerAvailable(): ElectroStation.ChargerAvailable? {
    if (this == null) return null
    return ElectroStation.ChargerAvailable(
        rapid = rapid.toStatus(),
        slow = slow.toStatus(),
        superCharger = super_charger.toStatus(),
        destinationCharger = destination_charger.toStatus(),
        teslaCharger= super_charger.plus(destination_charger)
    )
}

/**
 * Renames output to power and replaces each missing value with 0, so code that reads the result
 * gets 0 in place of null.
 */
private fun ElectroStationResp.ChargerAvailable.ChargerAvailableStatus.toStatus(): ElectroStation.ChargerAvailable.ChargerAvailableStatus {
    return ElectroStation.ChargerAvailable.ChargerAvailableStatus(
        power = this.output ?: 0,
        ready = this.ready ?: 0,
        total = this.total ?: 0,
    )
}

// Sums ready/total counts; power comes from the first status unless it is 0
private fun ElectroStationResp.ChargerAvailable.ChargerAvailableStatus.plus(
    other: ElectroStationResp.ChargerAvailable.ChargerAvailableStatus
): ElectroStation.ChargerAvailable.ChargerAvailableStatus {
    // Converting both sides first means null counts are already 0 before they are added.
    val status1 = this.toStatus()
    val status2 = other.toStatus()
    
    // A power of 0 on the first side is treated as absent, so the second side's power is used. If
    // both are 0, the result is 0.
    return ElectroStation.ChargerAvailable.ChargerAvailableStatus(
        power = if (status1.power != 0) status1.power else status2.power,
        ready = status1.ready + status2.ready,
        total = status1.total + status2.total
    )
}


/**
 * Status matching is exact and case-sensitive, so "Ready" or any unlisted value maps to UNKNOWN.
 * Each entry in chger_types maps one-to-one, keeping order and duplicates, and unlisted strings
 * become UNKNOWN. A missing output becomes 0.
 */
fun ElectroStationResp.MetaCharger.toMetaCharger(): ElectroStation.MetaCharger {
    val chargerStatus = when (this.stat) {
        "breakdown" -> ElectroStation.MetaCharger.ChargerStatus.BREAKDOWN
        "failed" -> ElectroStation.MetaCharger.ChargerStatus.FAILED
        "unusable" -> ElectroStation.MetaCharger.ChargerStatus.UNUSABLE
        "ready" -> ElectroStation.MetaCharger.ChargerStatus.READY
        "charging" -> ElectroStation.MetaCharger.ChargerStatus.CHARGING
        "checking" -> ElectroStation.MetaCharger.ChargerStatus.CHECKING
        else -> ElectroStation.MetaCharger.ChargerStatus.UNKNOWN
    }

    val chargerTypes = this.chger_types.map {
        when (it) {
            "destination_charger" -> ElectroStation.MetaCharger.ChargerType.DESTINATION_CHARGER
            "sae_j1772_b" -> ElectroStation.MetaCharger.ChargerType.SAE_I1772_B
            "super_charger" -> ElectroStation.MetaCharger.ChargerType.SUPER_CHARGER
            "ccs_type1" -> ElectroStation.MetaCharger.ChargerType.CCS_TYPE1
            "220v" -> ElectroStation.MetaCharger.ChargerType.V220
            "iec62196" -> ElectroStation.MetaCharger.ChargerType.IEC62196
            "chademo" -> ElectroStation.MetaCharger.ChargerType.CHADEMO
            "sae_j1772" -> ElectroStation.MetaCharger.ChargerType.SAE_I1772
            else -> ElectroStation.MetaCharger.ChargerType.UNKNOWN
        }
    }

    return ElectroStation.MetaCharger(
        id = id,
        chargerId = this.chger_id,
        powerType = this.power_type,
        chargerTypes = chargerTypes,
        stat = chargerStatus,
        statUpdatedAt = DateUtils.dateFormat(this.stat_upd_dt),
        output = this.output ?: 0,
        maskingImageUrl = this.masking_image_url,
    )
}

/**
 * Returns null for a missing route, otherwise copies time, distance and line unchanged.
 */
fun ElectroStationResp.Route?.toRoute(): ElectroStation.Route? {
    return if (this == null) null else ElectroStation.Route(
        time = this.time,
        distance = this.distance,
        line = this.line,
    )
}

/**
 * Returns null for a missing station. lati and longi feed lat and lng. An empty rate_plans list is
 * turned into null, so a missing list and an empty one look the same to callers.
 */
fun ElectroStationResp.Station?.toStation(): ElectroStation.Station? {
    return if (this == null) null else ElectroStation.Station(
        externalId = this.external_id,
        id = this.id,
        name = this.name,
        items = this.items?.map { it.toItem() },
        scheme = this.scheme,
        lat = this.lati,
        lng = this.longi,
        jibunAddress = this.jibun_address,
        roadAddress = this.road_address,
        detailAddress = this.detail_address,
        hCode = this.hcode,
        distanceFrom = this.distance_from,
        ratePlan = this.rate_plan?.toRatePlan(),
        ratePlans = this.rate_plans?.ifEmpty { null }?.map { it.toRatePlan() }
    )
}

/**
 * Copies an item's id, title, price and description unchanged.
 */
private fun ElectroStationResp.Station.Item.toItem(): ElectroStation.Station.Item {
    return ElectroStation.Station.Item(
        id = this.id,
        title = this.title,
        price = this.price,
        description = this.description
    )
}

/**
 * Only renames fields from snake_case to camelCase; the values pass through unchanged.
 */
private fun ElectroStationResp.Station.RatePlan.toRatePlan(): ElectroStation.Station.RatePlan {
    return ElectroStation.Station.RatePlan(
        name = this.name,
        unitPrice = this.unit_price,
        tpointDefaultRatio = this.tpoint_default_ratio,
        tpointPlusRatio = this.tpoint_plus_ratio
    )
}
