/*
 * Pairs one image URL with its text color, both kept as strings.
 */
package com.kakao.japantaxi.data.model.policy

data class RollingAttrsData(
    val image_url: String,
    val text_color: String,
)
