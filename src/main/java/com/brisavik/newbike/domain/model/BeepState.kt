package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

// 삐삐 호출 상태 정보
data class BeepState(
    val beepAvailableDateTime: ZonedDateTime?, // 삐삐 가능 시간
    val beepProhibitedEndDateTime: ZonedDateTime? // 삐삐 금지 해제 시간
)
