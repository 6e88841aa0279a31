/*
 * Pairs a query string with its translation; either may be null.
 */
package com.kakao.japantaxi.domain.model

data class Translation(
    val query: String?,
    val translated: String?
)
