/*
 * Closed set of two constants; the trailing comma after the last one is legal Kotlin.
 */
package com.kakao.bike.model.api

enum class GetDeviceCodeTarget {
    CREATE_TRIP,
    USER_REPORT,
}
