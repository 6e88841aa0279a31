package com.kakao.wheel.presentation.model

import com.kakao.wheel.presentation.activity.SearchHistoryAdapter

/**
 * A row of the older search-history manager list. The checked flag is toggled in place, so the
 * adapter must be notified of the change.
 */
data class CheckableItem(val item: SearchHistoryAdapter.Item) {
    var checked: Boolean = false
}
