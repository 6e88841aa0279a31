/*
 * Converts server value objects into domain entities through stateless extension functions, so
 * calls can happen in any order. Objects that contain others build them by calling the sibling
 * mappers here: toContract uses toInsurance and toPayment, toReturnCarResult uses toPartner and
 * toReviewUrl, and toStationCarInfo uses toSharingCar for every car. Missing lists usually become
 * empty lists and missing strings become empty strings. String codes are matched against enum
 * constants, and unmatched codes are dropped or fall back to a default.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.BookingCancellationVO
import com.kakao.rentcar.sharing.data.entity.CancelInfoVO
import com.kakao.rentcar.sharing.data.entity.VelvoTixVO
import com.kakao.rentcar.sharing.data.entity.ContractVO
import com.kakao.rentcar.sharing.data.entity.PartnerVO
import com.kakao.rentcar.sharing.data.entity.ReturnCarResultVO
import com.kakao.rentcar.sharing.data.entity.ReturnableCarStateVO
import com.kakao.rentcar.sharing.data.entity.ReturnableStationsVO
import com.kakao.rentcar.sharing.data.entity.SharingPointsVO
import com.kakao.rentcar.sharing.data.entity.StationCarInfoVO
import com.kakao.rentcar.sharing.data.entity.StationDirectionGuideVO
import com.kakao.rentcar.sharing.data.entity.StationVO
import com.kakao.rentcar.sharing.domain.entity.Banner
import com.kakao.rentcar.sharing.domain.entity.BookingCancellation
import com.kakao.rentcar.sharing.domain.entity.CancelInfo
import com.kakao.rentcar.sharing.domain.entity.VelvoTix
import com.kakao.rentcar.sharing.domain.entity.Contract
import com.kakao.rentcar.sharing.domain.entity.Partner
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import com.kakao.rentcar.sharing.domain.entity.ReturnableCarState
import com.kakao.rentcar.sharing.domain.entity.ReturnableStations
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.domain.entity.SharingPoint
import com.kakao.rentcar.sharing.domain.entity.SharingPoints
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.entity.StationCarInfo
import com.kakao.rentcar.sharing.domain.entity.StationDirectionGuide
import com.kakao.t.library.core.model.LatLng
import kotlinx.collections.immutable.toImmutableList

internal fun SharingPointsVO.BannerVO.toBanner(): Banner {
    return Banner(text)
}

internal fun BookingCancellationVO.toBookingCancellation(): BookingCancellation {
    return BookingCancellation(message)
}

/**
 * Fields are copied one to one under new names, with no unit or value conversion.
 */
internal fun CancelInfoVO.toCancelInfo(): CancelInfo {
    return CancelInfo(
        holdFee = hold_fee,
        exceededTimeMinutes = exceeded_time_minutes,
        message = message
    )
}

internal fun VelvoTixVO.toVelvoTix(): VelvoTix {
    return VelvoTix(userGuide = user_guide)
}

/**
 * A cluster carries only a position, built from the separate lat and lng values.
 */
internal fun SharingPointsVO.ClusterVO.toCluster(): SharingPoint.Cluster {
    return SharingPoint.Cluster(latLng = LatLng(lat, lng))
}

/**
 * The insurance and payment sub-objects are mapped by their own extension functions below.
 */
internal fun ContractVO.toContract(): Contract {
    return Contract(
        insurance = insurance.toInsurance(),
        payment = payment.toPayment(),
        contractUrl = contract_url
    )
}

internal fun ContractVO.InsuranceVO.toInsurance(): Contract.Insurance {
    return Contract.Insurance(indemnificationFee = indemnification_fee)
}

internal fun PartnerVO.toPartner(): Partner {
    return Partner(id = id, name = name, contact = contact)
}

internal fun ContractVO.PaymentVO.toPayment(): Contract.Payment {
    return Contract.Payment(paymentMethodName = payment_method_name, couponName = coupon_name)
}

/**
 * Partner and review links are converted through toPartner and toReviewUrl, while the fare and
 * minutes are copied as they are.
 */
internal fun ReturnCarResultVO.toReturnCarResult(): ReturnCarResult {
    return ReturnCarResult(
        totalFare = total_fare,
        travelMinutes = travel_minutes,
        partner = partner.toPartner(),
        reviewUrl = review_web_url.toReviewUrl()
    )
}

/**
 * Each fail reason is compared with every CheckItem name, ignoring case. A reason that matches a
 * name becomes that item, and any other reason is silently dropped. Input order and duplicates are
 * kept, and an empty list gives no check items.
 */
internal fun ReturnableCarStateVO.toReturnCarState(): ReturnableCarState {
    return ReturnableCarState(
        checkItems = fail_reasons.mapNotNull { value -> ReturnableCarState.CheckItem.values().find { it.name.equals(value, true) } }
    )
}

/**
 * The region name and penalty fee are passed in because they belong to the enclosing list object
 * rather than to each station.
 */
internal fun ReturnableStationsVO.ReturnableStationVO.toReturnableStation(
    returnableAreaName: String,
    penaltyFee: Long
): ReturnableStations.ReturnableStation {
    return ReturnableStations.ReturnableStation(
        id = id,
        name = name,
        returnableRegionName = returnableAreaName,
        isPenaltyStation = is_penalty_station,
        penaltyFee = penaltyFee
    )
}

/**
 * Every station in the list gets the same region name and penalty fee from the outer object.
 */
internal fun ReturnableStationsVO.toReturnableStations(): ReturnableStations {
    return ReturnableStations(
        stations = returnable_stations.map { it.toReturnableStation(returnable_region_name, penalty_fee) }
    )
}

/**
 * Start, end and car review links fall back to an empty string when null, but sameStationReviewUrl
 * keeps null as it is.
 */
internal fun ReturnCarResultVO.ReviewWebUrlVO.toReviewUrl(): ReturnCarResult.ReviewUrl {
    return ReturnCarResult.ReviewUrl(
        startStationReviewUrl = start_station_url.orEmpty(),
        endStationReviewUrl = end_station_url.orEmpty(),
        sameStationReviewUrl = same_station_url,
        carReviewUrl = csh_car_url.orEmpty()
    )
}

/**
 * Both discountInfo and fare are taken from the nested fare_info object.
 */
internal fun StationCarInfoVO.SharingCarVO.toSharingCar(): SharingCar {
    return SharingCar(
        id = id,
        imageUrl = image_url,
        carDescription = car_comment,
        discountInfo = fare_info.discount_comment,
        carName = name,
        fuelType = fuel_type,
        remainFuel = fuel_remaining_percentage,
        fare = fare_info.fare,
        isAvailable = is_available,
        originRegion = origin_region,
        returnRegion = return_region,
        // Unknown or missing type names fall back to UNKNOWN
        type = try {
            // valueOf needs an exact, case-sensitive match to a constant name, unlike the
            // case-insensitive lookup in toReturnCarState. A null type skips parsing entirely.
            type?.let { SharingCar.Type.valueOf(it) }
        } catch (e: IllegalArgumentException) {
            null
        } ?: SharingCar.Type.UNKNOWN
    )
}

/**
 * Null stations or clusters become empty lists, but banners stays null when absent.
 */
internal fun SharingPointsVO.toSharingPoints(): SharingPoints {
    return SharingPoints(
        stations = stations?.map { it.toStation() }.orEmpty(),
        clusters = clusters?.map { it.toCluster() }.orEmpty(),
        banners = banners?.map { it.toBanner() }
    )
}

internal fun SharingPointsVO.StationVO.toStation(): SharingPoint.Station {
    return SharingPoint.Station(
        id = id,
        carCount = car_count,
        name = name,
        address = address,
        latLng = LatLng(lat, lng)
    )
}

/**
 * The od_rf cars fill returnFreeCarInfo and the od_round cars fill roundCarInfo. In each group a
 * missing car list becomes an empty immutable list and a missing fare comment becomes an empty
 * string.
 */
internal fun StationCarInfoVO.toStationCarInfo(): StationCarInfo {
    return StationCarInfo(
        station = station.toStation(),
        returnFreeCarInfo = StationCarInfo.CarInfo(
            cars = cars.od_rf.orEmpty().map { it.toSharingCar() }.toImmutableList(),
            fareDescription = cars.od_rf_fare_time_comment.orEmpty()
        ),
        roundCarInfo = StationCarInfo.CarInfo(
            cars = cars.od_round.orEmpty().map { it.toSharingCar() }.toImmutableList(),
            fareDescription = cars.od_round_fare_time_comment.orEmpty()
        ),
        isReturnFreeRegion = is_return_free_region
    )
}

/**
 * The directions text is handed over unchanged as htmlData.
 */
internal fun StationDirectionGuideVO.toStationDirectionGuide(): StationDirectionGuide {
    return StationDirectionGuide(
        notice = notice,
        htmlData = directions
    )
}

/**
 * The station name becomes the title, and the coordinates are merged into one LatLng.
 */
internal fun StationVO.toStation(): Station {
    return Station(
        id = id,
        title = name,
        address = address,
        latLng = LatLng(lat, lng)
    )
}
