/*
 * Builds the return fare confirmation dialog from a CompletePreCheck result. The title and message
 * are fixed strings, and a Compose penalty section is added only when the check carries a penalty.
 * The dialog cannot be cancelled, so the user has to pick a button. The destructive end-ride
 * button hands off to the caller's onEndRide callback, and the negative button gets only a cancel
 * label. Finally the dialog window's decor view is given the fragment as its lifecycle owner and
 * saved state owner.
 */
package com.brisavik.newbike.presentation.riding

import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.resources8.StringIds
import app.riding.PenaltyPreCheckDialogPenaltySection
import com.brisavik.newbike.domain.model.CompletePreCheck

internal class ReturnFareApplyDialogSetup(

    private val check: CompletePreCheck,

    private val fragment: RidingFragment,

    private val onEndRide: () -> Unit,

    ) : (StandardDialogScope) -> Unit {

    override fun invoke(scope: StandardDialogScope) {

        scope.icon(ImageSource.IconStyle.InfoIcon)

        scope.title(BikeStringIds.bike_return_fare_apply_title)

        scope.message(BikeStringIds.bike_return_fare_apply_description)

        if (check.penalty != null) {

            // The composition is disposed when the view tree lifecycle is destroyed, and that
            // lifecycle is the fragment set at the end.
            scope.customView(

                fragment.createRenbezaComposeView(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed) {

                    PenaltyPreCheckDialogPenaltySection(check.penalty)

                }

            )

        }

        scope.cancelable(false)

        scope.positiveButton {

            destructive(true)

            text(BikeStringIds.bike_end_ride)

            onClick { onEndRide() }

        }

        scope.negativeButton { text(StringIds.base_cancel) }

        // The compose view inside the dialog needs the fragment as its view tree owners
        scope.dialog.window?.decorView?.let { decorView ->

            decorView.setViewTreeLifecycleOwner(fragment)

            decorView.setViewTreeSavedStateRegistryOwner(fragment)

        }

    }

}
