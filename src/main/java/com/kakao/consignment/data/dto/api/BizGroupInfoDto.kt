/*
 * Holds a fixed name and a nullable use_code that can be reassigned later.
 */
package com.kakao.consignment.data.dto.api

data class BizGroupInfoDto(
    val name: String,
    var use_code: String?,
)
