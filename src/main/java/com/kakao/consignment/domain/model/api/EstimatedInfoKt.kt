/*
 * Turns an EstimatedInfo into a string-keyed map, using snake_case keys for the min and max fares.
 */
@file:JvmName("EstimatedInfoKt")

package com.kakao.consignment.domain.model.api

fun EstimatedInfo.toMap(): Map<String, Any> = mapOf(
        "time" to time,
        "distance" to distance,
        "fare" to fare,
        "min_fare" to minFare,
        "max_fare" to maxFare
)
