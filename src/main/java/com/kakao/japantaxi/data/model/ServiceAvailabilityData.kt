/*
 * Holds one flag telling whether the service is available.
 */
package com.kakao.japantaxi.data.model

data class ServiceAvailabilityData(
    val available: Boolean
)
