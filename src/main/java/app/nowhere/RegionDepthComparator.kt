package app.nowhere

import app.nowhere.model.NowHereFeedRecommendation

// Orders recommendations by region depth, deepest first.
class RegionDepthComparator : Comparator<NowHereFeedRecommendation> {
    override fun compare(
        o1: NowHereFeedRecommendation,
        o2: NowHereFeedRecommendation
    ): Int {
        // Arguments are swapped to sort descending, so depth 3 comes before 1.
        return compareValues(o2.regionDepth, o1.regionDepth)
    }
}
