/*
 * Pairs a url string with a color string, neither nullable.
 */
package com.kakao.japantaxi.presentation.model

data class RollingAttrsModel(
    val url: String,
    val color: String
)
