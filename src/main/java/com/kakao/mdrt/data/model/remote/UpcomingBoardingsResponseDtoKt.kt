/*
 * Maps an UpcomingBoardingsResponseDto to UpcomingBoardings field by field.
 */
@file:JvmName("UpcomingBoardingsResponseDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.UpcomingBoardings

/**
 * Both values pass through without checks or conversion.
 */
fun UpcomingBoardingsResponseDto.toUpcomingBoardings() = UpcomingBoardings(
    maxMinutesToChangeBeforeBoarding = maxMinutesToChangeBeforeBoarding,
    shouldBoardWithinNMinutes = shouldBoardWithinNMinutes
)
