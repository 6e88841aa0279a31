/*
 * Builds the domain CarDetail from CarDetailVO, delegating option groups and fare info to the two
 * helper extensions below. options and fare_info are used without null checks, so the mapping
 * relies on both being present; the other fields are copied unchanged.
 */
package com.kakao.rentcar.sharing.data.entity.mapper

import com.kakao.rentcar.sharing.data.entity.CarDetailVO
import com.kakao.rentcar.sharing.domain.entity.CarDetail

fun CarDetailVO.toCarDetail(): CarDetail {
    return CarDetail(
        id = this.id,
        name = this.name,
        fuelType = this.fuel_type,
        fuelRemainingPercentage = this.fuel_remaining_percentage,
        classType = this.class_type,
        seater = this.seater,
        modelYear = this.model_year,
        options = this.options.map { it.toOption() },
        fareInfo = this.fare_info.toFareInfo(),
        imageUrl = this.image_url,
    )
}

fun CarDetailVO.OptionVO.toOption(): CarDetail.Option {
    return CarDetail.Option(
        groupName = this.group_name,
        items = this.items,
    )
}

/**
 * These fields match ConfirmBookingVO.FareInfoVO's, but the receiver type differs, so both
 * toFareInfo functions coexist in this package.
 */
fun CarDetailVO.FareInfoVO.toFareInfo(): CarDetail.FareInfo {
    return CarDetail.FareInfo(
        minutes = this.minutes,
        maxFare = this.max_fare,
        minFare = this.min_fare,
        surgingRate = this.surging_rate,
        fareGuideUrl = this.fare_guide_url,
        cancelPolicyUrl = this.cancel_policy_url,
        discountComments = this.discount_comments,
    )
}
