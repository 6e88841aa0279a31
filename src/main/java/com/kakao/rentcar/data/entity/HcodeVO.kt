/*
 * Plain data record with no behaviour: every field is required and non-null, including the three
 * numbered code fields and the four numbered name fields.
 */
package com.kakao.rentcar.data.entity

data class HcodeVO(
    val x: Double,
    val y: Double,
    val code: String,
    val code1: String,
    val code2: String,
    val code3: String,
    val name: String,
    val name0: String,
    val name1: String,
    val name2: String,
    val name3: String,
    val fullName: String,
    val childcount: Long,
    val type: String,
    val regionId: String
)
