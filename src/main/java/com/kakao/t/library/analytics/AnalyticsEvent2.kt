package com.kakao.t.library.analytics

/** A named Tiara action with its event metas, as the older payment sheets log it (see [TiaraLogger]). */
data class AnalyticsEvent2(
    val name: String,
    val meta: Map<String, String> = emptyMap(),
)
