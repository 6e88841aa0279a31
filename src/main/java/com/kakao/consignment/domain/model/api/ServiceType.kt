/*
 * Maps string values to service types, returning null for any unrecognized string.
 */
package com.kakao.consignment.domain.model.api

enum class ServiceType(val value: String) {
    STANDARD("normal")
}

fun String.toServiceType(): ServiceType? = when (this) {
    ServiceType.STANDARD.value -> ServiceType.STANDARD
    else -> null
}
