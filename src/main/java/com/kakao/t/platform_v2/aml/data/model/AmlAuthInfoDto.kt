package com.kakao.t.platform_v2.aml.data.model

// AML 인증상태 정보
data class AmlAuthInfoDto(
    val aml_status_code: String,
    val aml_status_message: String
)
