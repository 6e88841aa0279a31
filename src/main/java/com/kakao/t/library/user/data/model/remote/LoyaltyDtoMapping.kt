/*
 * Copies loyalty records field by field between the remote DTO and the domain Loyalty model, in
 * both directions. JvmName sets the class name that Java callers see for these functions.
 */
@file:JvmName("LoyaltyDtoKt")

package com.kakao.t.library.user.data.model.remote

import user.model.Loyalty

internal fun LoyaltyDto.toLoyalty() = Loyalty(
    gradeCode = grade_code,
    gradeName = grade_name,
    iconImageUrl = icon_image_url,
    lastAcquisitionAt = last_acquisition_at
)

internal fun Loyalty.toLoyaltyDto() = LoyaltyDto(
    grade_code = gradeCode,
    grade_name = gradeName,
    icon_image_url = iconImageUrl,
    last_acquisition_at = lastAcquisitionAt
)
