/*
 * Hosts the photo viewer: getIntent stores the booking images under "mavericks:arg", the args
 * delegate reads them back, and onCreate shows a ViewPhotoFragment built from that list.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.taxi.R
import viewphoto.ViewPhotoArgs

class ViewPhotoActivity : BaseActivity(R.layout.rentcar_activity_only_fragment) {
    private val args by ViewPhotoArgsProperty()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, so any fragment the system restored is
        // replaced by a new one built from the intent's images.
        supportFragmentManager.beginTransaction().apply {
            replace(
                R.id.fragment_container_view,
                ViewPhotoFragment.newInstance(args.bookingImages)
            )
            commit()
        }
    }

    companion object {
        fun getIntent(context: Context, bookingImages: List<Booking.BookingImage>) = Intent(
            context,
            ViewPhotoActivity::class.java
        ).apply {
            putExtra("mavericks:arg", ViewPhotoArgs(bookingImages))
        }
    }
}
