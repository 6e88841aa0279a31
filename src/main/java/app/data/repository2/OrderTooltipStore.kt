/*
 * Keeps the new-order tooltip flag in memory only; it starts false for every new instance.
 */
package app.data.repository2

import activecount.NewOrderTooltipStore

class OrderTooltipStore : NewOrderTooltipStore {
    private var tooltipShown = false

    override var newOrderTooltipShown: Boolean
        get() = tooltipShown
        set(hasShown) {
            tooltipShown = hasShown
        }
}
