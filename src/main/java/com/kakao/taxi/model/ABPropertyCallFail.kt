/*
 * Immutable record pairing a call_id with optional available-items and shown-items strings.
 */
package com.kakao.taxi.model

data class ABPropertyCallFail(val call_id: String, val available_items: String?, val shown_items: String?)
