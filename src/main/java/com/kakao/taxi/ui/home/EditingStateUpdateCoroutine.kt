package com.kakao.taxi.ui.home

import kotlinx.coroutines.CoroutineScope

internal class EditingStateUpdateCoroutine(
    private val fragment: ReservationEditFragment,
) {
    // Re-enters editing on the box that was being edited, defaulting to the waypoint.
    suspend operator fun CoroutineScope.invoke() {
        // Both flags are read before any write, so origin wins when both are set and destination
        // is only checked otherwise.
        val originEditing = fragment.binding!!.origin.editing
        val destinationEditing = fragment.binding!!.destination.editing
        when {
            originEditing -> fragment.binding!!.origin.editing = true
            destinationEditing -> fragment.binding!!.destination.editing = true
            else -> fragment.binding!!.waypoint.editing = true
        }
    }
}
