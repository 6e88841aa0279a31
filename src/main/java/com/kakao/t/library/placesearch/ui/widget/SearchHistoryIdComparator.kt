/*
 * Treats two search history entries as the same item when their ids match, ignoring all other
 * fields.
 */
package com.kakao.t.library.placesearch.ui.widget

import com.kakao.t.library.searchhistory.SearchHistoryData

object SearchHistoryIdComparator : (SearchHistoryData, SearchHistoryData) -> Boolean {

  override fun invoke(
    lhs: SearchHistoryData,
    rhs: SearchHistoryData,
  ): Boolean = lhs.id == rhs.id
}
