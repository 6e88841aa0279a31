/*
 * Immutable record of a call_id and the single selected item string.
 */
package com.kakao.taxi.model

data class ABPropertyCallFailCallCreate(val call_id: String, val selected_item: String)
