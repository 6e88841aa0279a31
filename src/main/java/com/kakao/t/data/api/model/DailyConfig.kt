/*
 * Pairs an optional remind-event agreement with an optional banner list; either may be null.
 */
package com.kakao.t.data.api.model

import com.kakao.t.library.user.data.model.remote.Agreement

data class DailyConfig(
    val remind_event_noti: Agreement?,
    val event_banners: List<EventBanner>?
)
