/*
 * Reads from guide preferences whether the riding-map guide has been shown.
 */
package app.usecase5

import app.settings2.GuidePreferences

class GetRidingMapGuideShown(private val bikeDataStore: GuidePreferences) {
    suspend operator fun invoke(): Boolean {
        return bikeDataStore.getShowingRidingMapGuide()
    }
}
