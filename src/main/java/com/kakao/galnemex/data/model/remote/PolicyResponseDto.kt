/*
 * Wire shape of a policy response, turned into PolicyResponse by toPolicyResponse.
 */
package com.kakao.galnemex.data.model.remote

data class PolicyResponseDto(
    val product_code: String,
    val product_name: String,
    val policy: PolicyDto
)
