package tracking

import analytics2.ScreenType

/**
 * A screen of the older ride-abroad flow that reports its page views: the name it is logged under
 * and the trackers it reports to.
 */
interface PageViewTrackable {
    fun getScreenName(): String

    fun getSupportingScreenTypes(): Set<ScreenType> = setOf(ScreenType.TIARA)
}
