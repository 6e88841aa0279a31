/*
 * CDD prefill response: job and business code lists, plus a user and home address that may be
 * absent.
 */
package com.kakao.aml.data.model

import com.kakao.t.platform_v2.aml.data.model.CddHomeAddressDto
import com.kakao.t.platform_v2.aml.data.model.CddUserDto

data class AmlCddInfoDto(
    val job_types: List<AmlCodeDto>,
    val business_types: List<AmlCodeDto>,
    val user: CddUserDto?,
    val home_address: CddHomeAddressDto?
)
