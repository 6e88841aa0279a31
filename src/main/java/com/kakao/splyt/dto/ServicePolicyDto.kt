/*
 * Pairs a product code with the PolicyDto that applies to it.
 */
package com.kakao.splyt.dto

data class ServicePolicyDto(
    val product_code: String,
    val policy: PolicyDto
)
