/*
 * Property delegate for the search target: after every assignment it sets the result container's
 * search-target preset text, requests history, then has the fragment update origin and
 * destination.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SearchTargetObservable(
  initialValue: SearchTarget?,
  private val fragment: SearchFragment
) : ObservableProperty<SearchTarget?>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: SearchTarget?, newValue: SearchTarget?) {
        // newValue!! throws if the property is assigned null.
        fragment.searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(newValue!!)
        )
        fragment.searchResultContainer.requestHistory()

        fragment.updateOriginDestination()
    }
}
