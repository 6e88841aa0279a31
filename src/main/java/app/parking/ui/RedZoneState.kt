/*
 * Tracks the ticketSuggest part of the home state as RedZone, RedZonePanning or None.
 */
package app.parking.ui

sealed class RedZoneState {
    data object RedZone : RedZoneState()
    data object RedZonePanning : RedZoneState()
    data object None : RedZoneState()
}
