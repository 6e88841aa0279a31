package com.kakao.t.platform_v2.deviceauth.data.model

/**
 * SMS 기반 기기 인증 검증 결과 DTO
 * @property id 인증 요청의 고유 ID
 * @property certified 인증 완료 여부
 * @property request_no 인증 요청 번호
 * @property message 사용자에게 안내할 수 있는 결과 메시지
 * @property result_code 검증 결과 코드
 */
data class DeviceAuthSmsVerifyResultDto(
    val id: String,
    val certified: Boolean,
    val request_no: String,
    val message: String,
    val result_code: String,
)
