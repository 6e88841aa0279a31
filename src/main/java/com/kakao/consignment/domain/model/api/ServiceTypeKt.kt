/*
 * Maps a raw string to ServiceType, recognizing only STANDARD; anything else yields null.
 */
@file:JvmName("ServiceTypeKt")

package com.kakao.consignment.domain.model.api

fun String.toServiceType() = when (this) {
    ServiceType.STANDARD.value -> ServiceType.STANDARD
    else -> null
}
