/*
 * Pairs a text string with the language string it is tagged with.
 */
package com.kakao.splyt.data.dto

data class ContentDto(
    val language: String,
    val text: String
)
