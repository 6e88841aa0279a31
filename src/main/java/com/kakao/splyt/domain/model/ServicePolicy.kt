/*
 * Pairs a product code with its policy. It is Serializable, so it can be passed between Android
 * components.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class ServicePolicy(
    val productCode: String,
    val policy: Policy
) : Serializable
