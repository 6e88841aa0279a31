/*
 * Holds a disability card's name, grade and birthday, each as a non-null string.
 */
package com.kakao.t.library.idcard.data.model

data class DisabilityCardDto(
    val name: String,
    val grade: String,
    val birthday: String
)
