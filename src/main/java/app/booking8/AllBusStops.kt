/*
 * Holds the up-direction and down-direction bus stop lists together.
 */
package app.booking8

data class AllBusStops(
    val upBusStopList: List<BusStop>,
    val downBusStopList: List<BusStop>
)
