/*
 * Immutable value pairing title, description and an integer image with a send-or-receive type.
 */
package com.kakao.logistics.domain.model.homebanner

data class HomeQuickItem(
    val title: String,
    val description: String,
    val image: Int,
    val type: Type,
) {
    enum class Type { SEND, RECEIVE }
}
