/*
 * Applies a tapped departure shortcut as a LOAD_PICK address, then logs an event named with its
 * one-based position, so position 2 gives suffix 3.
 */
package com.kakao.logistics.feature.order.routemap

import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import analytics2.logTiara

/** 출발지 숏컷 선택 시 주소 적용 후 Tiara 로그를 남기는 핸들러 */
internal class LoadPickHistoryLogger(
  private val fragment: SyroMexFragment,
) : (LogisticsSearchHistory, Int) -> Unit {
  override fun invoke(history: LogisticsSearchHistory, position: Int) {
    fragment.applySearchHistory(history, OrderAddress.OrderStepsAction.LOAD_PICK)
    fragment.tiaraTracker.logTiara(
      "퀵_주소입력맵뷰_출발지_숏컷" + (position + 1),
    )
  }
}
