/*
 * Binds one public transport item to a click callback as a no-argument function.
 */
package app.search.card

import app.ride.RideProduct.PublicTransport

internal class ClickAction(private val onClick: (PublicTransport) -> Unit, private val item: PublicTransport) :
    () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
