/*
 * Click handler that records the PHOTO menu click with TiaraTracker and then starts
 * ViewPhotoActivity with the images of the captured booking.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.view.ViewPhotoActivity
import app.sharing.tiara.TiaraTracker

class PhotoMoreClickListener(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : (View) -> Unit {
    override fun invoke(view: View) {
        TiaraTracker.BookingTracker.clickMore(TiaraTracker.BookingTracker.BookingMenu.PHOTO)
        // orEmpty replaces a null bookingImages with an empty value, so the activity still opens
        // for a booking that has no images.
        fragment.startActivity(ViewPhotoActivity.getIntent(fragment.requireContext(), booking.bookingImages.orEmpty()))
    }
}
