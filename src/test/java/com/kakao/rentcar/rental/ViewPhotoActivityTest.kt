/*
 * Checks the before-use photo screen: given two booking images, its list shows both, and tapping
 * one shows the full-size PhotoView. Back is handled in two steps: the first press hides the
 * full-size view and leaves the screen open, and the second finishes it. The list is measured and
 * laid out by hand so its rows exist as children before one is tapped.
 */
package com.kakao.rentcar.rental

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.github.chrisbanes.photoview.PhotoView
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.view.ViewPhotoActivity
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Photos taken before use: the booking's photos are listed; a tapped photo opens full
 * size, back closes it first and then the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ViewPhotoActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun photoOpensFullSizeAndBackClosesItBeforeTheScreen() {
        ScreenHost.themed(context, ViewPhotoActivity::class.java)
        ScreenHost.start(context)
        // Image URLs point at the gateway set in the app.gateway.url system property, falling back
        // to the local default.
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
        val images = listOf(Booking.BookingImage("1", "$gateway/img?id=1"), Booking.BookingImage("2", "$gateway/img?id=2"))
        val controller = Robolectric.buildActivity(ViewPhotoActivity::class.java, ViewPhotoActivity.getIntent(context, images)).setup()
        try {
            val screen = controller.get()
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
            // A fixed 1080 by 1920 size lets the RecyclerView bind its rows as children, so the
            // second photo's view can be found and clicked.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            assertEquals(2, list.adapter!!.itemCount)
            val photo = screen.findViewById<PhotoView>(R.id.photo_view)!!
            // The full-size view starts hidden and is only shown by tapping a photo.
            assertFalse(photo.isShown)

            list.getChildAt(1).findViewById<View>(R.id.image_photo)!!.performClick()
            assertEquals(View.VISIBLE, photo.visibility)
            // The first back press is used to hide the full-size view, so the screen stays open.
            screen.onBackPressedDispatcher.onBackPressed()
            assertEquals(View.GONE, photo.visibility)
            assertFalse(screen.isFinishing)
            screen.onBackPressedDispatcher.onBackPressed()
            assertTrue(screen.isFinishing)
        } finally {
            controller.pause().stop().destroy()
            // Runs the main-thread work queued by teardown before the next test.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
