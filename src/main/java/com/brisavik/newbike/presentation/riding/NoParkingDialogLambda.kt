/*
 * Builds the no-parking warning dialog for RidingFragment: icon, title and message are set, the
 * positive button is delegated to InvalidCompleteButtonConfigurer, and a show listener logs from
 * the view model's current state.
 */
package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.airbnb.mvrx.withState
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import kotlin.jvm.internal.Lambda
import app.bike.res.BikeStringIds

internal class NoParkingDialogLambda(private val fragment: RidingFragment) : Lambda<Unit>(1), Function1<StandardDialogScope, Unit> {

    override fun invoke(t: StandardDialogScope) {
        // 대화 선언
        t.apply {
            icon(ImageSource.IconStyle.WarningIcon)
            title(BikeStringIds.bike_no_parking)
            message(BikeStringIds.bike_riding_no_parking_description)
            // Back presses and outside taps cannot dismiss it, so the positive button is its only
            // exit.
            cancelable(false)
        }

        t.positiveButton(InvalidCompleteButtonConfigurer(fragment))

        // The listener fires on display, not while the dialog is being built, so the log reflects
        // the state at the moment the user sees it.
        t.dialog.setOnShowListener { di -> onDialogShow(fragment, di) }
    }

    private fun onDialogShow(fragment: RidingFragment, di: DialogInterface) {
        withState(fragment.viewModel, InvalidCompleteShowLogger)
    }
}
