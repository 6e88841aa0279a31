/*
 * EDD code lists, each converted element-wise into AmlCodes by convert().
 */
package com.kakao.aml.data.model

data class AmlEddInfoDto(
    val transaction_purpose_types: List<AmlCodeDto>, // 거래목적
    val capital_source_types: List<AmlCodeDto>, // 자금원천
    val driver_license_types: List<AmlCodeDto>, // 운전면허구분
)
