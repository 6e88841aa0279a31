/*
 * Shows the parking guide as a Compose section inside the standard dialog, themed by RenbezaTheme,
 * with a positive button described by ParkingGuidePositiveButton.
 */
package com.brisavik.newbike.presentation.riding

import androidx.compose.ui.platform.ComposeView
import app.dialog.StandardDialogScope
import app.riding.ParkingGuideDialogSection
import unnamed.RenbezaTheme

internal class ParkingGuideDialog(
    private val fragment: RidingFragment,
    private val state: State,
) : Function1<StandardDialogScope, Unit> {
    override fun invoke(dialogBuilder: StandardDialogScope): Unit {
        val guide = ComposeView(this.fragment.requireContext()).apply {
            setContent { RenbezaTheme { ParkingGuideDialogSection() } }
        }
        dialogBuilder.customView(guide)
        // Marked not cancelable, which leaves the positive button as the only action this builder
        // adds.
        dialogBuilder.cancelable(false)
        dialogBuilder.positiveButton(ParkingGuidePositiveButton)
    }
}
