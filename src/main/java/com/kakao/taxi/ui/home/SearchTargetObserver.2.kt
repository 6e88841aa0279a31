package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SearchTargetObserver(
    initialValue: SearchTarget,
    private val fragment: SearchFragment
) : ObservableProperty<SearchTarget>(initialValue) {

    /**
     * Runs after every assignment, even when newValue equals oldValue. It updates the target text,
     * reloads history, then refreshes origin and destination.
     */
    override fun afterChange(property: KProperty<*>, oldValue: SearchTarget, newValue: SearchTarget) {
        fragment.searchResultContainer.setCustomSearchTargetText(CustomSearchTargetText.getPresetBySearchTarget(newValue))
        fragment.searchResultContainer.requestHistory()
        fragment.updateOriginDestination()
    }
}
