/*
 * A type label plus a list of image and text-color pairs.
 */
package com.kakao.japantaxi.data.model.policy

data class RollingData(
    val type: String,
    val image_urls_and_text_colors: List<RollingAttrsData>,
)
