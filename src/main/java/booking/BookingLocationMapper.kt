/*
 * Builds a BookingLocation from a Location2, using name as both the search keyword and the display
 * name and leaving zoneType null.
 */
package booking

import app.model3.Location2

fun Location2.toBookingLocation() =
    BookingLocation(
        this.latitude,
        this.longitude,
        this.name,
        this.formattedAddress,
        this.name,
        this.placeId,
        null
    )
