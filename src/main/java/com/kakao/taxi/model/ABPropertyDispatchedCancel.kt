/*
 * Immutable record holding only a call_id, so equality compares that id.
 */
package com.kakao.taxi.model

data class ABPropertyDispatchedCancel(
    val call_id: String
)
