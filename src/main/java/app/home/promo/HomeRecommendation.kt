/*
 * Pairs a cached call with a suggestion, which may be null.
 */
package app.home.promo

import app.call2.CachedCall
import recommend.Recommendation.Suggestion

data class HomeRecommendation(val call: CachedCall, val suggestion: Suggestion?)
