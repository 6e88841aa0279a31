package com.kakao.t.platform_v2.deviceauth.data.model

/**
 * 기기 인증 SMS 정보 DTO
 * @property sms_received_phone_number SMS 수신 대상의 전화번호
 * @property message 사용자에게 안내할 수 있는 안내 문구
 */
data class DeviceAuthSmsDto(
    val sms_received_phone_number: String,
    val message: String,
)
