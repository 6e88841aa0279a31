/*
 * Serializable account record whose name, phone and email each default to null.
 */
package com.kakao.t.data.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class BizOneAccountDto(
    val name: String? = null,
    val phone: String? = null,
    val email: String? = null
)
