/*
 * Pairs a session id with a banner id as an A/B test property.
 */
package com.kakao.t.data.model.abtest

data class HomeAbTestProperty(
    val session_id: String,
    val banner_id: String
)
