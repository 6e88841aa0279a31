/*
 * Carries the prepayment clause text and an optional external link with a label and a URL.
 */
package com.kakao.splyt.data.model.remote

data class PrepayClauseDto(
    val contents: String,
    val ext_link: ExtLinkDto?
) {
    data class ExtLinkDto(
        val txt: String,
        val url: String
    )
}
