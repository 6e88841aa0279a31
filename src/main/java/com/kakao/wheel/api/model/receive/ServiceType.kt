/*
 * Maps server service codes such as "vip" to ServiceType values.
 */
package com.kakao.wheel.api.model.receive

enum class ServiceType(val value: String) {
    PREMIUM("vip"),
    STANDARD("normal"),
    ECONOMY("economy"),
}

/**
 * Any string other than the three codes yields null, and matching is case-sensitive.
 */
fun String.toServiceType() =
    when(this) {
        ServiceType.PREMIUM.value -> ServiceType.PREMIUM 
        ServiceType.ECONOMY.value -> ServiceType.ECONOMY
        ServiceType.STANDARD.value -> ServiceType.STANDARD
        else -> null
    }
