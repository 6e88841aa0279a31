package com.kakao.t.platform_v2.aml.data.model

// CDD 정보
data class AmlCddInfoDto(
    val job_types: List<AmlCodeDto>,
    val business_types: List<AmlCodeDto>,
    val user: CddUserDto?,
    val home_address: CddHomeAddressDto?
)
