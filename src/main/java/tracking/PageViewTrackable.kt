package tracking

import analytics2.AnalyticsAdapter
import analytics2.ExperimentInform
import analytics2.ScreenType
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A screen of the older ride-abroad flow that reports its page views: the name it is logged under
 * and the trackers it reports to.
 */
interface PageViewTrackable {
    fun getScreenName(): String

    fun getSupportingScreenTypes(): Set<ScreenType> = setOf(ScreenType.TIARA)

    fun getExperiment(): ExperimentInform? = null

    fun getPageViewCustomProperties(): Map<String, String> = mapOf()

    fun getPageViewMeta(): Map<String, String> = mapOf()

    fun getSectionName(): String? = null

    /**
     * Reports a page view to [analyticsAdapter] on every resume and pause of this screen, once per
     * supported screen type. A screen that is no lifecycle owner registers nothing.
     */
    fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) {
        (this as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                getSupportingScreenTypes().forEach { type ->
                    analyticsAdapter.pauseScreen(getScreenName(), type)
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                getSupportingScreenTypes().forEach { type ->
                    analyticsAdapter.resumeScreen(
                        getScreenName(), type, getPageViewCustomProperties(), getPageViewMeta(),
                        getExperiment(), getSectionName()
                    )
                }
            }
        })
    }
}
