/*
 * Cancelling the search restarts the waypoint search via startWaypointSearch.
 */
package com.kakao.taxi.ui.pet.ui

fun PetTaxiSearchFragment.clearSearchOnCancel() {
    startWaypointSearch()
}
