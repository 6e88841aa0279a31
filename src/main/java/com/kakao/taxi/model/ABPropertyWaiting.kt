/*
 * Immutable record of a call_id and an optional user_id.
 */
package com.kakao.taxi.model

data class ABPropertyWaiting(val call_id: String, val user_id: String?)
