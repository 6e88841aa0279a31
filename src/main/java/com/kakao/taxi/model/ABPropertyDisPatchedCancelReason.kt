/*
 * Immutable record of a call_id and an integer reason code.
 */
package com.kakao.taxi.model

data class ABPropertyDisPatchedCancelReason(val call_id: String, val reason: Int)
