/*
 * Hosts the photo-taking screen: getIntent puts the booking into the intent under "mavericks:arg",
 * and the args delegate reads it back so onCreate can place a TakePhotoFragment for that booking
 * in the container.
 */
package com.kakao.rentcar.presentation.postbooking.photo.beforeuse.take

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kakao.rentcar.domain.entity.Booking
import com.kakao.rentcar.presentation.core.BaseActivity
import com.kakao.taxi.R
import takephoto.TakePhotoArgs

class TakePhotoActivity : BaseActivity(R.layout.rentcar_activity_only_fragment) {
    private val args by TakePhotoArgsProperty()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and a replace here would throw that fragment and its state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container_view,
                    TakePhotoFragment.newInstance(args.booking)
                )
                commit()
            }
        }
    }

    companion object {
        fun getIntent(context: Context, booking: Booking) = Intent(
            context,
            TakePhotoActivity::class.java
        ).apply { putExtra("mavericks:arg", TakePhotoArgs(booking)) }
    }
}
