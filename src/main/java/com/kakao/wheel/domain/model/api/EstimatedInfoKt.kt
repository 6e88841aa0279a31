/*
 * Converts an EstimatedInfo into a string-keyed map of its time, distance and fare fields.
 */
@file:JvmName("EstimatedInfoKt")

package com.kakao.wheel.domain.model.api

fun EstimatedInfo.toMap(): Map<String, Any> {
    // The keys are snake_case, so minFare becomes min_fare and maxFare becomes max_fare.
    return mapOf(
        "time" to time,
        "distance" to distance,
        "fare" to fare,
        "min_fare" to minFare,
        "max_fare" to maxFare
    )
}
