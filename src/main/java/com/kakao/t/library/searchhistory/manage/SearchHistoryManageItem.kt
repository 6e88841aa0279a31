/*
 * Search entries compare only with other search entries; any other HistoryManageItem kind is never
 * the same item.
 */
package com.kakao.t.library.searchhistory.manage

interface SearchHistoryManageItem : HistoryManageItem {
    val title: String
    val subtitle: String?
    override fun isSameItem(other: HistoryManageItem): Boolean =
        other is SearchHistoryManageItem && isSameItem(other)

    fun isSameItem(other: SearchHistoryManageItem): Boolean
}
