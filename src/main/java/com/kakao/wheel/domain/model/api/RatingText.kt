/*
 * Plain holder for a rating prompt's title, body and button text.
 */
package com.kakao.wheel.domain.model.api

data class RatingText(
    val title: String,
    val content: String,
    val buttonTitle: String
)
