/*
 * Handles a tap on the photos entry: it logs the click, then starts the photo-viewing activity
 * with the booking's images.
 */
package com.kakao.rentcar.presentation.postbooking.info

import android.view.View
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.postbooking.photo.beforeuse.view.ViewPhotoActivity
import com.kakao.rentcar.vertical.VerticalTracking.ClickTracker

internal class ViewPhotosClickAction(
    private val fragment: PostBookingMainFragment,
    private val booking: Booking
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        ClickTracker.clickMore(ClickTracker.MoreTarget.PHOTO)
        val companion = ViewPhotoActivity.Companion
        // requireContext throws if the fragment is detached.
        val context = fragment.requireContext()
        // A null image list becomes an empty one, so the photo screen still starts when the
        // booking has no images.
        fragment.startActivity(
            companion.getIntent(
                context,
                booking.bookingImages.orEmpty()
            )
        )
    }
}
