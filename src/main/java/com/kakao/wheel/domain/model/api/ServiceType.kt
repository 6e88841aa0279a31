/*
 * Service tiers, each paired with its identifying string value.
 */
package com.kakao.wheel.domain.model.api

enum class ServiceType(val value: String) {
    PREMIUM("vip"),
    STANDARD("normal"),
    ECONOMY("economy")
}
