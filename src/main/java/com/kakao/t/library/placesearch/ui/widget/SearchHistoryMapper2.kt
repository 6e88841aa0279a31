package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

/**
 * 검색 기록 항목을 제목·부제 표시용 모델로 변환하는 기능
 */
object SearchHistoryMapper2 : (SearchHistoryData) -> SearchResultContainerV2.HistoryRowContent {

  /**
   * Copies title and subtitle unchanged, with no formatting or fallback for empty values.
   */
  override fun invoke(item: SearchHistoryData) = SearchResultContainerV2.HistoryRowContent(
    title = item.title,
    subtitle = item.subtitle,
  )
}
