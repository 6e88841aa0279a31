/*
 * Immutable value with two Double fields, a Long child count and twelve required String fields;
 * equality compares all fifteen.
 */
package com.kakao.rentcar.common.data.entity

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
