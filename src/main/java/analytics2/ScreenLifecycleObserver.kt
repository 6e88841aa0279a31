/*
 * Turns pause and resume of a ScreenTrackable lifecycle owner into pauseScreen and resumeScreen
 * calls, one per supported screen type; other owners are ignored.
 */
package analytics2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ScreenLifecycleObserver(private val analyticsAdapter: AnalyticsAdapter) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        (owner as? ScreenTrackable)?.let {
            it.supportingScreenTypes.forEach { type ->
                analyticsAdapter.pauseScreen(it.screenName, type, it.usage)
            }
        }
    }

    /**
     * The owner's properties are read at each resume, so values changed since registration are
     * reported.
     */
    override fun onResume(owner: LifecycleOwner) {
        (owner as? ScreenTrackable)?.let {
            it.supportingScreenTypes.forEach { type ->
                analyticsAdapter.resumeScreen(it.screenName, type, it.pageViewCustomProperties, it.pageViewMeta, it.experiment, it.sectionName)
            }
        }
    }
}
