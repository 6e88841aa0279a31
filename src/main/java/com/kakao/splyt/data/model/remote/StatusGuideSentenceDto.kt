/*
 * Pairs a raw status string with its list of guide sentences.
 */
package com.kakao.splyt.data.model.remote

data class StatusGuideSentenceDto(
    val status: String,
    val sentences: List<String>
)
