package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SearchTargetObserver(
    initial: SearchTarget,
    private val fragment: ReservationEditFragment,
) : ObservableProperty<SearchTarget>(initial) {
    /**
     * Runs after every assignment, even of an equal value; the preset label is set before history
     * is reloaded and activated states refreshed.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: SearchTarget,
        newValue: SearchTarget,
    ) {
        fragment.searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(newValue),
        )
        fragment.searchResultContainer.requestHistory()
        fragment.updateSearchTargetActivation()
    }
}
