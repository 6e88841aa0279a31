/*
 * Turns a history item triple into a SearchPoint tagged with the SEARCH source, passing all three
 * values, unlike HistoryPointMapper, which drops the Boolean.
 */
package com.kakao.t.presentation.view.activity

import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.t.model.search.SearchPoint
import com.kakao.t.plugin.place.model.HistoryItem
import io.reactivex.functions.Function

internal object SearchPointMapper : Function<Triple<HistoryItem, Int, Boolean>, SearchPoint> {

    override fun apply(triple: Triple<HistoryItem, Int, Boolean>) = SearchPoint(triple.first, Pointable.Source.SEARCH, triple.second, triple.third)
}
