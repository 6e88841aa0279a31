/*
 * Pairs a group name with a use code that is both mutable and nullable.
 */
package com.kakao.wheel.data.dto.api

data class BizGroupInfoDto(
    val name: String,
    var use_code: String?
)
