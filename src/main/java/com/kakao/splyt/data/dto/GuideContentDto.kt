/*
 * Holds one guide entry as a title and its text contents.
 */
package com.kakao.splyt.data.dto

data class GuideContentDto (
    val title: String,
    val contents: String
)
