/*
 * Supplies the AnalyticsAdapter from the Koin container, so it can initialize a lazy delegate.
 */
package base.ui

import analytics2.AnalyticsAdapter
import app.koin.KoinManager

internal object AnalyticsAdapterProvider : () -> AnalyticsAdapter {
    override fun invoke(): AnalyticsAdapter = KoinManager.koin.get<AnalyticsAdapter>()
}
