/*
 * Pairs a piece of text with its language.
 */
package com.kakao.splyt.domain.model

data class Content(
    val language: String,
    val text: String
)
