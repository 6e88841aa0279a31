/*
 * Drives the canceled-trip flow from end to end under Robolectric. It starts the stub server and
 * the bike plugin, places the user, takes the first device in a small box around HERE and creates
 * a trip for it through TripService. It then marks that trip on the stub routes as having a lock
 * that never opened. Handing the trip to the plugin starts the riding screen, which in turn starts
 * the cancel screen, and the test builds each activity from the intent the one before it launched.
 * Choreographer frames stay paused for the whole run, and the activities are torn down innermost
 * first in finally blocks.
 */
package com.brisavik.newbike

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import app.plugin.di.BikeKoinHolder
import app.usecase5.LocationMarkersUseCase
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.BikeCancelActivity
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import repository2.TripService
import stubserver.BikeRoutes
import stubserver.StubServer
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * The canceled side: the rented bike's lock never opened and the back end canceled the trip; when the
 * host hands the trip to the plugin, the canceled trip's screen (the lock's auto cancel) shows, and its button
 * leads back to the bike home.
 */
@RunWith(RobolectricTestRunner::class)
class BikeCancelTest {

    /**
     * A getter, not a stored value, so each use reads the application context of the test that is
     * running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun lockNeverOpenedCancelsTheTrip() {
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        BikeScreens.standAt(HERE)
        BikeScreens.grantAppPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        // The box spans 0.003 degrees on each side of HERE: top-left at (lat + 0.003, lng − 0.003)
        // and bottom-right at (lat − 0.003, lng + 0.003). first() throws if the stub finds no
        // device in it.
        val device = runBlocking {
            koin.get<LocationMarkersUseCase>()(Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003)).devices.first()
        }
        val trip = runBlocking {
            // The arguments are positional in TripService.create's order: device code, start
            // location, card key, payment type, QR flag, coupon, point flag, partner, then three
            // nulls.
            koin.get<TripService>().create(device.code, LocationDTO(HERE.lat, HERE.lng), "card-1", "CARD", true, null, false, device.brand.code, null, null, null)
        }
        // Set before onActiveCall, so the trip is already in the never-opened state when the
        // plugin looks it up.
        BikeRoutes.lockNotOpened(trip.id)

        plugin.onActiveCall(trip.id, null)
        // onActiveCall only starts an activity, and Robolectric does not launch started
        // activities, so the test takes the intent from the shadow application and builds the
        // screen itself.
        val ridingIntent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BikeRidingActivity::class.java.name } }
        // Paused before any screen is built, so animations advance only as waitFor idles the
        // looper.
        ShadowChoreographer.setPaused(true)
        val riding = Robolectric.buildActivity(BikeRidingActivity::class.java, ridingIntent).setup()
        try {
            val cancelIntent = waitFor {
                // generateSequence drains the queue of started intents until it reaches the cancel
                // one. Any other intent the riding screen started is consumed and skipped.
                generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BikeCancelActivity::class.java.name }
            }
            val cancel = Robolectric.buildActivity(BikeCancelActivity::class.java, cancelIntent).setup()
            try {
                val canceled = app.getString(R.string.bike_canceled_message)
                // Waits for the cancel message first, because the content appears only once the
                // screen has loaded; the guide text is then checked a single time.
                waitFor { node(cancel.get()) { canceled in it.texts() } }
                assertTrue(node(cancel.get()) { app.getString(R.string.bike_smart_lock_auto_canceled_guide_report) in it.texts() } != null)
                // The screen's one button (enabled: nothing to report for a lock that never opened) leads home.
                node(cancel.get()) { SemanticsActions.OnClick in it.config }!!.click()
                // The queue is drained again, so only the home intent ends the wait.
                waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BikeHomeActivity::class.java.name } }
                assertTrue(cancel.get().isFinishing)
            } finally {
                // Runs before the outer finally, so the cancel screen is destroyed before the
                // riding screen.
                cancel.pause().stop().destroy()
            }
        } finally {
            riding.pause().stop().destroy()
            // Idling the main looper lets work posted during teardown run before frames are
            // unpaused for the next test.
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    companion object {
        /**
         * One fixed point serves for the user's position, the device search box and the trip's
         * start.
         */
        private val HERE = CoreLocation(37.5010, 127.0390)
    }
}
