/*
 * Two location recommendation search kinds, each paired with a lowercase string value.
 */
package com.kakao.parking.domain.model

enum class LocationRecommendSearchType(val value: String) {
    HOME("home"),
    KEYWORD("keyword");
}
