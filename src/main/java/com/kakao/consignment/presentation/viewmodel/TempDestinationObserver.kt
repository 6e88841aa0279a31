/*
 * Delegate that, after every assignment to the list property, removes the non-origin recommended
 * place via the view model.
 */
package com.kakao.consignment.presentation.viewmodel

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TempDestinationObserver(initialValue: List<*>, private val viewModel: ConsignHomeViewModel) :
    ObservableProperty<List<*>>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: List<*>, newValue: List<*>) {
        // The coordinate comes from current view state, not the list values, and is null when
        // tempDestination is null.
        val oldCoordinate = viewModel.viewState.value.tempDestination?.locationRequest
        viewModel.removeRecommendedPlace(isOrigin = false, oldCoordinate)
    }
}
