/*
 * Re-asserts editing on the origin box, else the destination box, whichever already edits; when
 * neither does, the waypoint box starts editing.
 */
package com.kakao.taxi.ui.pet.ui

internal suspend fun PetTaxiSearchFragment.activateEditing() {
    val originEditing = viewBinding.origin.editing
    val destinationEditing = viewBinding.destination.editing
    when {
        originEditing -> viewBinding.origin.editing = true

        destinationEditing -> viewBinding.destination.editing = true

        else -> viewBinding.waypoint.editing = true
    }
}
