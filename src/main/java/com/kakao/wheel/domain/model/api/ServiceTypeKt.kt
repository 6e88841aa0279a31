/*
 * Turns a value string back into its ServiceType; unmatched strings, including ones differing only
 * in case, give null.
 */
@file:JvmName("ServiceTypeKt")

package com.kakao.wheel.domain.model.api

fun String.toServiceType(): ServiceType? = when (this) {
    ServiceType.PREMIUM.value -> ServiceType.PREMIUM
    ServiceType.ECONOMY.value -> ServiceType.ECONOMY
    ServiceType.STANDARD.value -> ServiceType.STANDARD
    else -> null
}
