package com.kakao.splyt.data.model.remote

import java.util.Date

/**
 * Either timestamp may be null; nothing here checks that completion follows boarding.
 */
data class JourneyInfoDto(
    val on_board_dt: Date?, // 탑승 시작 시간
    val completed_dt: Date? // 운행 종료 시간
)
