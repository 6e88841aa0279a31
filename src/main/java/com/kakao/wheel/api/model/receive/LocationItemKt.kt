/*
 * Formats a location as "lat,lng"; for example, 37.5 and 127.0 give "37.5,127.0".
 */
@file:JvmName("LocationItemKt")

package com.kakao.wheel.api.model.receive

fun LocationItem.toLatLngText(): String {
    return "${lat},${lng}"
}
