package com.brisavik.newbike.presentation.riding

import android.content.DialogInterface
import com.airbnb.mvrx.withState
import dialog.DialogBuilder
import dialog.DialogIcons
import kotlin.jvm.internal.Lambda
import resources.StringResources

internal class NoParkingDialogLambda(private val fragment: RidingFragment) : Lambda<Unit>(1), Function1<DialogBuilder, Unit> {

    override fun invoke(t: DialogBuilder) {
        // 대화 선언
        t.apply {
            icon(DialogIcons.Default.NoParking)
            title(StringResources.bike_no_parking)
            message(StringResources.bike_riding_no_parking_description)
            // Not cancelable, so the dialog can be closed only through its positive button.
            cancelable(false)
        }

        t.positiveButton(InvalidCompleteConfirmButtonConfig(fragment))

        // Each time the dialog shows, the view model's current state is passed to
        // InvalidCompleteShowLogger.
        t.dialog.setOnShowListener { di -> onDialogShow(fragment, di) }
    }

    private fun onDialogShow(fragment: RidingFragment, di: DialogInterface) {
        withState(fragment.viewModel, InvalidCompleteShowLogger)
    }
}
