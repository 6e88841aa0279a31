/*
 * Groups a user's ID cards; each of the three card fields is nullable and defaults to null, so any
 * may be missing.
 */
package com.kakao.t.library.idcard.data.model

data class UserIdCardDto(
    val driver_license_card: DriverLicenseDto? = null,
    val national_merit_card: NationalMeritCardDto? = null,
    val disability_card:  DisabilityCardDto? = null
)
