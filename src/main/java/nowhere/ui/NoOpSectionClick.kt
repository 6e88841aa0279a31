/*
 * Trending-region callback that ignores the region it receives and does nothing.
 */
package nowhere.ui

import app.nowhere.model.TrendingRegion

private object NoOpSectionClick : (TrendingRegion) -> Unit {
    override fun invoke(region: TrendingRegion) = Unit
}
