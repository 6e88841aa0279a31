/*
 * Maps pending recommendation calls and unread notifications to the notification filters that have
 * content, adding ALL whenever any filter applies.
 */
package app.home2

import app.home.promo.NotificationFilter
import app.home.promo.RecommendationCall
import app.notice.Message2

class HomeBadgeMapper {

  operator fun invoke(
    calls: List<RecommendationCall>?,
    notifications: List<Message2>?,
  ): List<NotificationFilter> {
    // The set keeps each filter once and keeps insertion order, so CALL comes first and ALL last.
    val result = mutableSetOf<NotificationFilter>()

    if (calls.orEmpty().isNotEmpty()) {
      result.add(NotificationFilter.CALL)
    }

    notifications
      ?.filterNot { it.hasRead }
      ?.forEach {
        when (it) {
          is Message2.AdModel -> result.add(NotificationFilter.AD)
          is Message2.MessageBase -> result.add(NotificationFilter.NOTICE)
          is Message2.NowHereModel -> result.add(NotificationFilter.NOW_HERE)
        }
      }

    // Example: one unread AdModel and no calls yields AD then ALL; null or empty inputs yield an
    // empty list.
    if (result.isNotEmpty()) {
      result.add(NotificationFilter.ALL)
    }

    return result.toList()
  }
}
