/*
 * Pairs a code string with its description text; neither may be null.
 */
package com.kakao.t.platform_v2.aml.data.model

data class AmlCodeDto (
    val code: String,
    val desc: String
)
