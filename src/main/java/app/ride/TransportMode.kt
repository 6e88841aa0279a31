/*
 * Names six ways to travel, from walking and taxis to trains and airplanes.
 */
package app.ride

enum class TransportMode {
    TAXI,
    PUBLIC_TRAFFIC,
    WALK,
    INTERCITY_BUS,
    AIRPLANE,
    TRAIN,
}
