/*
 * Bank with a name and a code; the DTO converter fills name from display_name.
 */
package com.kakao.t.library.user.repository.model

data class Bank(
    val name: String,
    val code: String
)
