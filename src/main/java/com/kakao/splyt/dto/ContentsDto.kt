/*
 * Optional url with optional original and translated content; every field is nullable.
 */
package com.kakao.splyt.dto

data class ContentsDto(val url: String?, val original: ContentDto?, val translation: ContentDto?)
