package app.busstop

// Keys for the reservation type and the boarding/alighting stop.
object BusStopReserveTypes {
    /**
     * Each value is the literal key string; editing it changes the key.
     */
    const val advanceReserve = "advance_reserve"
    const val alightingStop = "alighting_stop"
    const val boardingStop = "boarding_stop"
    const val normalReserve = "normal_reserve"
}
