/*
 * Maps LoyaltyDto to CallCreateStatus and back by passing the same four fields positionally.
 */
@file:JvmName("LoyaltyDtoKt")

package com.kakao.t.library.user.data.model.remote

import model.CallCreateStatus

/**
 * Arguments are positional, so reordering either constructor's parameters could silently misassign
 * values.
 */
internal fun LoyaltyDto.toLoyalty() = CallCreateStatus(
    grade_code,
    grade_name,
    icon_image_url,
    last_acquisition_at
)

internal fun CallCreateStatus.toLoyaltyDto() = LoyaltyDto(
    gradeCode,
    gradeName,
    iconImageUrl,
    lastAcquisitionAt
)
