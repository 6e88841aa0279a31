/*
 * Forwards the photo index carried by an activity result to the fragment's view model.
 */
package com.kakao.parking.presentation.parkinglot

import androidx.activity.result.ActivityResult

internal class ActivityResultHandler(private val fragment: ParkingLotFragment) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        // A null intent or a missing extra both give index 0.
        val extra: Int = it.data?.getIntExtra("CURRENT_PHOTO_INDEX", 0) ?: 0
        fragment.viewModel.setCurrentPhotoPosition(extra)
    }
}
