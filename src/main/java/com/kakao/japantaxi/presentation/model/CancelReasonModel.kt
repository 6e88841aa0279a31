/*
 * Describes one cancel reason by id, title and order, tagged with a type of SELECT, TYPING or
 * UNKNOWN.
 */
package com.kakao.japantaxi.presentation.model

data class CancelReasonModel(
    val reasonId: Long,
    val reasonType: Type,
    val order: Long,
    val title: String,
) {

    enum class Type {
        SELECT,
        TYPING,
        UNKNOWN,
    }
}
