package com.kakao.t.presentation.home.notification

import M5.b_2
import M5.d0_2
import M5.u_2
import app.call2.CachedCall
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.notice.Message

data class NotificationState(
    val isVisibleHistoryTooltip: Boolean = false,
    val marketingAgreedDate: String? = null,
    val selectedFilter: NotificationFilter = NotificationFilter.ALL,
    val displayFilterBadges: List<NotificationFilter> = listOf(),
    val dialog: NotificationDialog = NotificationDialog.None,
    val cachedCalls: b_2<List<CachedCall>> = d0_2,
    val recommendationCalls: b_2<List<RecommendationCall>> = d0_2,
    val notifications: b_2<List<Message>> = d0_2,
) : u_2 {
    /**
     * Body properties are computed once per instance from the constructor values and are left out
     * of equals, hashCode and copy. Only ALL and CALL show calls; other filters get an empty list,
     * not null.
     */
    val filteredCalls: List<RecommendationCall>? = when (selectedFilter) {
        NotificationFilter.ALL, NotificationFilter.CALL -> recommendationCalls()
        else -> listOf()
    }

    // Narrows the loaded notifications to the kind matching the selected filter
    val filteredNotifications: List<Message>? = when (selectedFilter) {
        // ALL passes every kind through. The safe calls below keep null when the source is null,
        // while CALL yields an empty list.
        NotificationFilter.ALL -> notifications()
        NotificationFilter.AD -> notifications()?.filterIsInstance<Message.AdModel>()
        NotificationFilter.NOTICE -> notifications()?.filterIsInstance<Message.NoticeModel>()
        NotificationFilter.NOW_HERE -> notifications()?.filterIsInstance<Message.NowHereModel>()
        else -> listOf()
    }
}
