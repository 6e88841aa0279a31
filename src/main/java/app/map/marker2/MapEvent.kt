/*
 * Fixed set of map interaction events; ParkingMapUiState starts at MapEventLoaded.
 */
package app.map.marker2

sealed class MapEvent {
    object MapEventIdle: MapEvent()
    object MapEventMoved: MapEvent()
    object MapEventZoomed: MapEvent()
    object MapEventTapped: MapEvent()
    object MapEventLoaded : MapEvent()
}
