/*
 * A Robolectric test builds the parking detail screen from a Booking.Parking memo and image
 * address, then checks that the memo shows among the screen's Compose texts and that tapping back
 * finishes the activity. The host is themed for the activity and started before the activity is
 * built. Whatever the outcome, the controller is torn down and the main looper drained.
 */
package com.kakao.rentcar.sharing

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.presentation.use.parking.ParkingInfoDetailActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Parking info: the parking photo's screen shows the memo left with it, back closes it. */
@RunWith(RobolectricTestRunner::class)
class ParkingInfoDetailActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun showsTheParkingMemoAndBackCloses() {
        ScreenHost.themed(context, ParkingInfoDetailActivity::class.java)
        ScreenHost.start(context)
        // The image address uses the app.gateway.url system property and falls back to the local
        // address when it is unset; only the memo is asserted.
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080")
        val parking = Booking.Parking("B2, pillar 14", "$gateway/img?id=parking")
        val controller = Robolectric.buildActivity(ParkingInfoDetailActivity::class.java,
            ParkingInfoDetailActivity.getIntent(context, parking)).setup()
        try {
            val screen = controller.get()
            assertTrue(ComposeTree.texts(screen).flatten().contains("B2, pillar 14"))
            ComposeTree.click(screen, "뒤로가기")
            assertTrue(screen.isFinishing)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
