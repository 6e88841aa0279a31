/*
 * Parses a string into PlaceType by exact, case-sensitive value; unknown strings throw
 * IllegalArgumentException.
 */
@file:JvmName("PlaceTypeKt")

package com.kakao.galnemex.domain.model.remote

fun String.toPlaceType() =
    PlaceType.values().firstOrNull { it.value == this } ?: throw IllegalArgumentException("$this to PlaceType convert error")
