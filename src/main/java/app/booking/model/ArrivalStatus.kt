/*
 * Stages of a driver's position relative to departure and arrival.
 */
package app.booking.model

/**
 * Driver Position Arrival
 */
enum class ArrivalStatus {
    GOING_TO_DEPARTURE,
    ARRIVE_SOON,
    ARRIVED,
    GOING_TO_ARRIVAL,
    UNKNOWN_TO_ARRIVAL,
    UNKNOWN_TO_DEPARTURE,

    UNKNOWN,

}
