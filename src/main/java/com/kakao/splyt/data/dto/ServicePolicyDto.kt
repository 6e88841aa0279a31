/*
 * Pairs a product code with its policy data.
 */
package com.kakao.splyt.data.dto

data class ServicePolicyDto(
    val product_code: String,
    val policy: PolicyDto
)
