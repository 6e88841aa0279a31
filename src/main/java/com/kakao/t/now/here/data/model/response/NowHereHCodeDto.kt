/*
 * Holds a region's code, depth and name as one immutable value, compared field by field.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereHCodeDto constructor(
    val code: String,
    val depth: Int,
    val name: String,
)
