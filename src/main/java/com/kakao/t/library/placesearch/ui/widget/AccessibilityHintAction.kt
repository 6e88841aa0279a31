/*
 * Sets a node's accessibility hint text from a search history entry's title and subtitle, for use
 * as a node-info callback.
 */
package com.kakao.t.library.placesearch.ui.widget

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.kakao.t.library.searchhistory.SearchHistoryData

internal class AccessibilityHintAction(private val historyData: SearchHistoryData) : (@JvmSuppressWildcards AccessibilityNodeInfoCompat) -> Unit {
    override fun invoke(info: AccessibilityNodeInfoCompat) {
        val hintText = StringBuilder().apply {
            append(historyData.title)
            // A null or blank subtitle is dropped, so title "A" gives "A", while subtitle "B"
            // gives "A, B".
            if (!historyData.subtitle.isNullOrBlank()) append(", ${historyData.subtitle}")
        }.toString()
        info.setHintText(hintText)
    }
}
