/*
 * Pairs a product code string with a nested PolicyDto value.
 */
package com.kakao.splyt.data.model.remote

data class ServicePolicyDto(
    val product_code: String,
    val policy: PolicyDto
)
