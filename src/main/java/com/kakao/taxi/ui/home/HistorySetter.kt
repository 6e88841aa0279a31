/*
 * Callback that writes each list it receives into the wrapped mutable property reference,
 * replacing the previous value through the property's own setter.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.searchhistory.SearchHistoryData
import kotlin.reflect.KMutableProperty0

class HistorySetter(private val property: KMutableProperty0<List<SearchHistoryData>>) : Function1<List<SearchHistoryData>, Unit> {
    override fun invoke(histories: List<SearchHistoryData>) {
        property.set(histories)
    }

}
