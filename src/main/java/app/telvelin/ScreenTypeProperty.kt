/*
 * Forwards every assignment of RatingDriverTracker's screen type, starting from null, to its page
 * screen, whose updateScreenType decides whether the lifecycle cycles.
 */
package app.telvelin

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ScreenTypeProperty(private val tracker: RatingDriverTracker)
    : ObservableProperty<RatingDriverTracker.ScreenType?>(null) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: RatingDriverTracker.ScreenType?,
        newValue: RatingDriverTracker.ScreenType?,
    ) {
        tracker.pageTracker?.updateScreenType(newValue)
    }
}
