/*
 * Copies the boarding and completion times into the journey model unchanged.
 */
@file:JvmName("JourneyInfoDtoKt")

package com.kakao.splyt.data.model.remote

import app.model.JourneyInfo

fun JourneyInfoDto.toJourneyInfo() = JourneyInfo(
    onBoardDt = on_board_dt,
    completedDt = completed_dt
)
