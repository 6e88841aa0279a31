/*
 * Language-tagged text; ContentsDto holds it as original and translation.
 */
package com.kakao.splyt.dto

data class ContentDto(val language: String, val text: String)
