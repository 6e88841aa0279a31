/*
 * One titled block of guide text, made of an ordered list of sentences.
 */
package com.kakao.splyt.data.model.remote

public data class PayGuideContentDto(
    public val title: String,
    public val sentences: List<String>,
)
