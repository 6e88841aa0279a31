package com.kakao.aml.data.model

/**
 * A null user or home_address leaves those form fields empty.
 */
data class AmlCddInfoDto(
    val job_types: List<AmlCodeDto>,
    val business_types: List<AmlCodeDto>,
    val user: CddUserDto?,
    val home_address: CddHomeAddressDto?
)
