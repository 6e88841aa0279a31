/*
 * Carries a national merit card's birthday, name, grade and type, all as required strings.
 */
package com.kakao.t.library.idcard.data.model

data class NationalMeritCardDto(
    val birthday: String,
    val name: String,
    val grade: String,
    val type: String
)
