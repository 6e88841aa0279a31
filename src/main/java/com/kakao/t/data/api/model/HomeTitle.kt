/*
 * Pairs a numeric id with a title string and has no logic of its own.
 */
package com.kakao.t.data.api.model

data class HomeTitle(
    val id: Int,
    val title: String
)
