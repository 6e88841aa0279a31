/*
 * Delegate holding the current search target; each assignment sets the search result container's
 * preset label, reloads its history and then calls a screen-specific refresh. Constructors bind
 * these steps to a ReservationEditFragment or a SearchFragment, reading the container through a
 * lambda at change time.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.SearchResultContainerFragment
import com.kakao.t.library.placesearch.ui.widget.CustomSearchTargetText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class SearchTargetObserver private constructor(
    initial: SearchTarget,
    private val searchResultContainer: () -> SearchResultContainerFragment,
    private val refreshTargets: () -> Unit,
) : ObservableProperty<SearchTarget>(initial) {

    constructor(initial: SearchTarget, fragment: ReservationEditFragment) :
        this(initial, { fragment.searchResultContainer }, { fragment.updateSearchTargetActivation() })

    /** The search screen's form: its origin and destination inputs are refreshed instead. */
    constructor(initialValue: SearchTarget, fragment: SearchFragment) :
        this(initialValue, { fragment.searchResultContainer }, { fragment.updateOriginDestination() })

    /**
     * Runs after every assignment, even one that repeats the old target, because beforeChange is
     * not overridden and so allows every change.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: SearchTarget,
        newValue: SearchTarget,
    ) {
        searchResultContainer().setCustomSearchTargetText(
            CustomSearchTargetText.getPresetBySearchTarget(newValue),
        )
        searchResultContainer().requestHistory()
        refreshTargets()
    }
}
