/*
 * Recommendation callback that ignores its argument and does nothing.
 */
package nowhere.ui

import app.nowhere.model.NowHereFeedRecommendation

private object NoOpCategoryClick : (NowHereFeedRecommendation) -> Unit {
    override fun invoke(category: NowHereFeedRecommendation) = Unit
}
