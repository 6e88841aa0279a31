/*
 * Writes the riding map guide visibility flag given by the caller to the guide preferences.
 */
package app.usecase5

import app.settings2.GuidePreferences

class RidingMapGuideShowingSetter(
    private val bikeDataStore: GuidePreferences,
) {
    suspend operator fun invoke(isShowing: Boolean) {
        bikeDataStore.setShowingRidingMapGuide(isShowing)
    }
}
