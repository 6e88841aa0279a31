/*
 * Turns an EstimatedInfo into a five-entry map keyed by its property names, with the Java class
 * named EstimatedInfoKt.
 */
@file:JvmName("EstimatedInfoKt")

package com.kakao.wheel.api.model.receive

fun EstimatedInfo.toMap(): Map<String, Any?> {
    return mapOf(
            Pair("time", time),
            Pair("distance", distance),
            Pair("fare", fare),
            Pair("min_fare", min_fare),
            Pair("max_fare", max_fare))
}
