/*
 * Holds the notification screen's Mavericks state: display flags, the selected filter, the current
 * dialog and three asynchronously loaded lists. The two filtered lists are computed from the
 * selected filter each time a state copy is built. They therefore stay in step with selectedFilter
 * and the loaded data without separate updates.
 */
package com.kakao.t.presentation.home.notification

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.call2.CachedCall
import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.notice.Message2

data class NotificationState(
    val isVisibleHistoryTooltip: Boolean = false,
    val marketingAgreedDate: String? = null,
    val selectedFilter: NotificationFilter = NotificationFilter.ALL,
    val displayFilterBadges: List<NotificationFilter> = listOf(),
    val dialog: NotificationDialog = NotificationDialog.None,
    val cachedCalls: Async<List<CachedCall>> = Uninitialized,
    val recommendationCalls: Async<List<RecommendationCall>> = Uninitialized,
    val notifications: Async<List<Message2>> = Uninitialized,
) : MavericksState {
    /**
     * Recommendation calls are kept only under ALL or CALL, and any other filter gives an empty
     * list. The value is null while the calls hold no loaded value, as with the Uninitialized
     * default.
     */
    val filteredCalls: List<RecommendationCall>? = when (selectedFilter) {
        NotificationFilter.ALL, NotificationFilter.CALL -> recommendationCalls()
        else -> listOf()
    }

    // Narrows the loaded notifications to the kind matching the selected filter
    val filteredNotifications: List<Message2>? = when (selectedFilter) {
        // ALL passes the list through unchanged, and each branch below keeps only one Message2
        // subtype. Filters without a branch of their own, such as CALL, give an empty list.
        NotificationFilter.ALL -> notifications()
        NotificationFilter.AD -> notifications()?.filterIsInstance<Message2.AdModel>()
        NotificationFilter.NOTICE -> notifications()?.filterIsInstance<Message2.MessageBase>()
        NotificationFilter.NOW_HERE -> notifications()?.filterIsInstance<Message2.NowHereModel>()
        else -> listOf()
    }
}
