/*
 * Plain value holding an id, an order number and a name; equality compares all three.
 */
package com.kakao.bike.model.api

data class DevicePart(
    val id: Int,
    val order: Int,
    val name: String
)
