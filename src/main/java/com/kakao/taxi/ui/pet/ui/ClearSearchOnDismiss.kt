/*
 * Dismissing the search also restarts the waypoint search, the same as cancelling.
 */
package com.kakao.taxi.ui.pet.ui

fun PetTaxiSearchFragment.clearSearchOnDismiss() {
    startWaypointSearch()
}
