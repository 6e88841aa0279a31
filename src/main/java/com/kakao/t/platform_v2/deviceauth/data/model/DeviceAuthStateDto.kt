package com.kakao.t.platform_v2.deviceauth.data.model

/**
 * 기기 인증 상태 DTO
 *
 * @property code 기기 인증 상태 코드
 * @property desc 기기 인증 상태 설명
 */
data class DeviceAuthStateDto(
    val code: String,
    val desc: String,
)
