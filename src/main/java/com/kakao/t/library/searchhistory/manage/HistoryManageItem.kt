/*
 * Identity test that matches the same entry across list submissions, separate from equals.
 */
package com.kakao.t.library.searchhistory.manage

interface HistoryManageItem {
    fun isSameItem(other: HistoryManageItem): Boolean
}
