/*
 * Logs a Tiara event for a tab selection, passing the supplied metadata along under the 홈_메인 page
 * name.
 */
package com.kakao.t.presentation.home

import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.taxi.R

internal class HomeTiaraLogger(private val tabId: Int, private val activity: HomeActivity, private val reselected: Boolean) :
  Function1<Map<String, String>, Unit?> {
  override fun invoke(eventMetas: Map<String, String>): Unit? {
    // Unknown tab ids log nothing and yield null instead of Unit.
    val homeTab = when (tabId) {
      R.id.home -> "홈탭"
      R.id.biz_home -> "비즈니스탭"
      R.id.notification -> "알림탭"
      R.id.info -> "내정보탭"
      else -> return null
    }

    // For example, R.id.home when reselected gives 홈_메인_홈탭_재선택.
    val key = if (!reselected) "홈_메인_$homeTab" else "홈_메인_${homeTab}_재선택"

    activity.getTiaraTracker().logTiara(AnalyticsEvent.NewTiaraEvent(key, eventMetas = eventMetas, customPageName = "홈_메인"))

    return Unit
  }

}
