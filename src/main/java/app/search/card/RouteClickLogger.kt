/*
 * Wraps a public transport click callback so each click first logs an external-route event keyed
 * by the product code, then forwards the same product.
 */
package app.search.card

import analytics2.AnalyticsAdapter
import analytics2.logTiara
import app.coupon.cards.SearchResultLogger
import app.ride.RideProduct.PublicTransport

internal class RouteClickLogger(private val analytics: AnalyticsAdapter, private val onClick: (PublicTransport) -> Unit) :
    (PublicTransport) -> Unit {
    override fun invoke(product: PublicTransport) {
        analytics.logTiara(SearchResultLogger.publicTransportExternalRouteClick(product.productCode))
        onClick(product)
    }
}
