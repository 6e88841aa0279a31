/*
 * Immutable cancel reason carrying an id, a Type, an ordering value and a title.
 */
package com.kakao.japantaxi.domain.model.policy

data class CancelReason(
    val reasonId: Long,
    val reasonType: Type,
    val order: Long,
    val title: String
) {
    enum class Type {
        SELECT, TYPING, UNKNOWN
    }
}
