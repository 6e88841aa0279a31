/*
 * Swaps origin and destination, giving a new FromTo for the reverse trip.
 */
package app.location.model

fun FromTo.reverse(): FromTo {
    return FromTo(origin = destination, destination = origin)
}
