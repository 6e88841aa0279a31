package com.kakao.t.plugin.place.model

import com.kakao.t.library.locationsearch.model.Pointable

/**
 * One row of the place search lists (a past search or a search result), standing for [pointable].
 */
data class HistoryItem(private val pointable: Pointable) {
    fun toPointable(): Pointable = pointable
}
