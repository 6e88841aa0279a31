package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

/*
 * 유저 상태
 * */

data class UserStateVO(
    val state: String,
    val start_dt: ZonedDateTime?,
    val end_dt: ZonedDateTime?,
    val cause: String? // 보류 난 사유
)
