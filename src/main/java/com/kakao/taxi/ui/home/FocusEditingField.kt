/*
 * Marks the origin field editing if it already is, else the destination if it is, and otherwise
 * falls back to the waypoint field.
 */
package com.kakao.taxi.ui.home

internal fun focusEditingField(fragment: ReservationEditFragment) {
    val origin = fragment.binding!!.origin.editing
    val destination = fragment.binding!!.destination.editing

    if (origin) {
        fragment.binding!!.origin.editing = true
    } else if (destination) {
        fragment.binding!!.destination.editing = true
    } else {
        fragment.binding!!.waypoint.editing = true
    }
}
