/*
 * Logs fixed analytics events through NaviPlugin.analytics; each of the three methods sends one
 * constant event name.
 */
package com.kakao.navi.util

import analytics2.logTiara
import com.kakao.navi.NaviPlugin

/** The navigation home's analytics events. */
object NaviTiaraEvents {
    fun naviTiaraEventHomeStartNavi() = NaviPlugin.analytics.logTiara("내비_홈_안내시작")
    fun naviTiaraEventHomeStartNaviBizOn() = NaviPlugin.analytics.logTiara("내비_홈_안내시작_업무")
    fun naviTiaraEventHomeStartNaviNoBiz() = NaviPlugin.analytics.logTiara("내비_홈_안내시작_개인")
}
