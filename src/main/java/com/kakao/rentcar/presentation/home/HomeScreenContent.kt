/*
 * Composes the home screen by handing HomeScreen one action or handler object per interaction,
 * each built around the same HomeActivity. When the popup manager reports a non-production stage,
 * a full-width box with a Debug button is drawn as well, wired to AlphaButtonClickAction.
 */
package com.kakao.rentcar.presentation.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.HomeScreen

class HomeScreenContent(
    private val activity: HomeActivity
) {
    @Composable
    operator fun invoke() {
        // HomeScreen receives these positionally, so reordering them changes which handler fills
        // each slot.
        HomeScreen(Modifier, FinishActivityAction(activity), OpenDeliveryAction(activity), JejuClickAction(activity), EventBannerClickHandler(activity), AffordanceBannerClickHandler(activity), ActiveBookingClickHandler(activity), ShowProgressAction(activity), CarModelHistoryClickHandler(activity), RemoveAllHistoriesAction(activity), StatusBarColorUpdater(activity))
        // Extra button shown only in the alpha flavor
        if (!activity.popupManager.isProductionStage) {
            // TopStart alignment with propagateMinConstraints off; the button below overrides the
            // alignment for itself.
            Box(Modifier.fillMaxWidth(), Alignment.TopStart, false) {
                // Aligning to CenterEnd places the button at the middle of the box's end edge.
                Button(AlphaButtonClickAction(activity), Modifier.align(Alignment.CenterEnd)) {
                    Text("Debug")
                }
            }
        }
    }
}
