/*
 * Drives a bike reservation end to end under Robolectric. It starts the stub server and the bike
 * plugin, places the device at a fixed point and reserves the last bike found around it. It then
 * hands the reservation id to the plugin and opens the screen the plugin starts. There it waits
 * for the bike's code, taps cancel, and checks three things: the bike home opens, the screen
 * finishes and the trip service reports the trip canceled. Position and permissions are set before
 * the marker query and the screens read them.
 */
package com.brisavik.newbike

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bike.service.BikeApi
import app.plugin.di.BikeKoinHolder
import app.usecase5.LocationMarkersUseCase
import app.usecase5.SmartLockTripStarter
import com.brisavik.newbike.BikeScreens.clickable
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.data.model.ReservationTripDto
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Trip
import com.brisavik.newbike.presentation.BikeHomeActivity
import com.brisavik.newbike.presentation.BikeReservationActivity
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import repository2.TripService
import stubserver.StubServer
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * The rider has reserved a bike; the host hands the reserved trip to the plugin, which opens the reservation
 * screen with the reserved bike; the rider cancels the reservation and is back at the bike home, the bike free again.
 */
@RunWith(RobolectricTestRunner::class)
class BikeReservationTest {

    /**
     * A getter, so each read returns the application Robolectric made for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun reservedBikeThenCancel() {
        // Started before the plugin or any API call below is used.
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        BikeScreens.standAt(HERE)
        BikeScreens.grantAppPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val device = runBlocking {
            // The corners lie 0.003 degrees each way from HERE, so the box spans lat 37.5040 to
            // 37.4980 and lng 127.0360 to 127.0420. The last device is taken, and an empty result
            // throws NoSuchElementException.
            koin.get<LocationMarkersUseCase>()(Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003)).devices.last()
        }
        val reservation = runBlocking {
            koin.get<BikeApi>().createReservation(
                ReservationTripDto(device.code, LocationDTO(HERE.lat, HERE.lng), "card-1", "CARD", device.brand.code, null, false, null, null)
            )
        }

        // Acts as the host does; the plugin answers by starting an activity, which Robolectric
        // records in the started-activity queue instead of launching.
        plugin.onActiveCall(reservation.id, null)
        // Each poll pops one started intent; one for another screen is dropped, and takeIf gives
        // null so waitFor polls again.
        val intent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BikeReservationActivity::class.java.name } }
        // No frames are drawn while paused; node() runs the layout pass itself, and the finally
        // block unpauses.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(BikeReservationActivity::class.java, intent).setup()
        try {
            waitFor { node(screen.get()) { n -> n.texts().any { it.endsWith(device.code.uppercase()) } } }
            waitFor { clickable(screen.get(), app.getString(R.string.bike_reservation_cancel)) }.click()
            // Drains the whole started queue each poll until the bike home is among the intents.
            waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BikeHomeActivity::class.java.name } }
            assertTrue(screen.get().isFinishing)
            // Reading the status back checks that the cancel reached the trip service, not only
            // the screen.
            assertEquals(Trip.Status.CANCELED, runBlocking { koin.get<TripService>().getTripStatus(reservation.id) })
        } finally {
            // Runs even when an assertion fails: the screen is destroyed, pending main-looper work
            // is flushed, and the choreographer is unpaused for later tests.
            screen.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    companion object {
        /**
         * The single point the device reports; also the centre of the marker box.
         */
        private val HERE = CoreLocation(37.5010, 127.0390)
    }
}
