/*
 * Converts an EV charging station response into ElectroInfo, mapping chargers, availability counts
 * and price entries through the sibling mappers. After mapping, chargers are also sorted into slow
 * and rapid lists by ChargingSpeed. Bookmark and review summary are always left null.
 */
package app.parking.mapper2

import app.lorbeto.DateUtils
import app.electro.model.ChargerState
import app.electro.model.ChargingSpeed
import app.electro.model.PlugType
import app.logging.AppLogger
import app.operatingtime.ElectroInfo
import app.electro7.ElectroResp

fun ElectroResp.toDomain(): ElectroInfo {
    val chargerInfo = chargers?.map { it.toDomain() }
    // The charger list is mapped again for each filter. Chargers with UNKNOWN speed appear only in
    // the full list, and a null chargers field makes all three lists null.
    val slowChargers = chargers?.map { it.toDomain() }?.filter { it.speed == ChargingSpeed.SlOW }
    val rapidChargers = chargers?.map { it.toDomain() }?.filter { it.speed == ChargingSpeed.RAPID }
    return ElectroInfo(
        locationDetail = locationDetail,
        isLimit = isLimit,
        cpoName = cpoName,
        stationId = stationId,
        isKakaoNavi = kakaoNavi,
        chargerAvailables = chargerAvailables.toDomain(),
        chargers = chargerInfo,
        slowChargers = slowChargers,
        rapidChargers = rapidChargers,
        tPriceInfos = tPriceInfos?.map { it.toDomain() },
        tPriceRatio = tpointRatio,
        priceDesc = priceDesc,
        displayUseTime = displayUseTime,
        images = images?.map { it.imageUrl },
        bookmark = null,
        isLiveStation = live ?: false,
        reviewSummary = null,
        parkingLotTags = parkingLotTags
    ).apply {
        // apply returns the same ElectroInfo after logging the two list sizes at warning level.
        AppLogger.w("slowChargers.size:${this.slowChargers?.size}, rapidChargers.size:${this.rapidChargers?.size}")
    }
}

/**
 * The arguments are positional, so their order must match the ChargerAvailable constructor: rapid,
 * slow, superCharger, then destinationCharger.
 */
fun ElectroResp.ChargerAvailable.toDomain(): ElectroInfo.ChargerAvailable {
    return ElectroInfo.ChargerAvailable(
        rapid.toDomain(), slow.toDomain(), superCharger.toDomain(), destinationCharger.toDomain()
    )
}

fun ElectroResp.ChargerAvailable.ChargerAvailableStatus.toDomain(): ElectroInfo.ChargerAvailable.ChargerAvailableStatus {
    return ElectroInfo.ChargerAvailable.ChargerAvailableStatus(
        output = output,
        ready = ready,
        total = total
    )
}

/**
 * Enum valueOf throws IllegalArgumentException if the response state name has no matching
 * ChargerState constant. Speed matching is exact and case-sensitive, so "Slow" becomes UNKNOWN.
 */
fun ElectroResp.Charger.toDomain(): ElectroInfo.Charger {
    return ElectroInfo.Charger(
        state = ChargerState.valueOf(state.name),
        type = PlugType.from(type.name),
        updatedDateTime = DateUtils.dateFormat(updatedDateTime),
        speed = when (speed) {
            "slow" -> ChargingSpeed.SlOW
            "rapid" -> ChargingSpeed.RAPID
            else -> ChargingSpeed.UNKNOWN
        },
        output = output,
        maskingImageUrl = masking_image_url
    )
}

fun ElectroResp.TPriceInfo.toDomain(): ElectroInfo.TPriceInfo {
    return ElectroInfo.TPriceInfo(name = name, unitPrice = unitPrice, tPointRatio = tPointRatio, tPointExtraRatio = tPointExtraRatio)
}
