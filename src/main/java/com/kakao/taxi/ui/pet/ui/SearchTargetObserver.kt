package com.kakao.taxi.ui.pet.ui

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Property delegate for the fragment's active search target. After each assignment it switches the
 * result container's label to the preset for the new target, requests history again, and updates
 * which input is active.
 */
class SearchTargetObserver(
    initialValue: SearchTarget,
    private val fragment: PetTaxiSearchFragment
) : ObservableProperty<SearchTarget>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: SearchTarget,
        newValue: SearchTarget
    ) {
        // ObservableProperty calls afterChange on every set, even when the new target equals the
        // old one, so all three refreshes repeat in that case.
        fragment.searchResultContainer.setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(
                newValue
            )
        )
        fragment.searchResultContainer.requestHistory()
        fragment.updateInputActivation()
    }
}
