/*
 * Holds one line of text as an immutable value with structural equality.
 */
package com.kakao.rentcar.sharing.domain.entity

data class Banner(
    val text: String
)
