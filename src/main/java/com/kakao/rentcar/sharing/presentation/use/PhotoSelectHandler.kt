/*
 * Opens the photo screen through the fragment's result launcher, so its result goes to the
 * launcher's registered callback; passes booking id, current status, car images and the exterior
 * photo state the request came from.
 */
package com.kakao.rentcar.sharing.presentation.use

import com.airbnb.mvrx.withState
import com.kakao.rentcar.sharing.presentation.use.photo.UsePhotoActivity
import app.sharing.tiara.SharingTiaraLogger

internal class PhotoSelectHandler(
    private val fragment: UseFragment,
) : (SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState) -> Unit {
    override fun invoke(from: SharingTiaraLogger.CarExteriorActions.ExteriorPhotoState) {
        withState(fragment.viewModel) { state ->
            fragment.activityResultLauncher.launch(
                UsePhotoActivity.getIntent(fragment.requireContext(), fragment.args.booking.id, state.booking.status, state.booking.carImages, from),
            )
        }
    }
}
