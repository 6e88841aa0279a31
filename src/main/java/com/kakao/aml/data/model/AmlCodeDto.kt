/*
 * Generic code and description pair shared by every AML code list.
 */
package com.kakao.aml.data.model

data class AmlCodeDto(
    val code: String,
    val desc: String
)
