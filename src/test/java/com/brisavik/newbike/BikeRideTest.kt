package com.brisavik.newbike

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics3.EventTracker
import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.dialog.ButtonSpec
import app.dialog.OptionDialog
import app.dialog.StandardDialogScope
import app.plugin.di.BikeKoinHolder
import app.usecase5.LocationMarkersUseCase
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.data.model.LocationDTO
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.service.BikeTripService
import com.brisavik.newbike.presentation.BikeCompleteActivity
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.brisavik.newbike.presentation.riding.PauseConfirmCancelButtonSetup
import com.brisavik.newbike.presentation.riding.RidingFragment
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import repository2.TripService
import stubserver.BikeRoutes
import stubserver.StubServer
import java.lang.reflect.Proxy
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * The host hands the rider's trip to the bike plugin, which opens the riding screen; the
 * rider ends the trip by locking the bike in the return zone, and the completed trip's screen shows the fare.
 */
@RunWith(RobolectricTestRunner::class)
class BikeRideTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun rideThenLockInReturnZone() {
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        // The rider stands by the bikes.
        BikeScreens.standAt(HERE)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
        )
        // The bike was unlocked with its code (BikeRentByCodeTest walks those screens): the trip stands at the gateway.
        val device = runBlocking {
            koin.get<LocationMarkersUseCase>()(Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003)).devices.first()
        }
        val trip = runBlocking {
            koin.get<TripService>().create(device.code, LocationDTO(HERE.lat, HERE.lng), "card-1", "CARD", true, null, false, device.brand.code, null, null, null)
        }

        plugin.onActiveCall(trip.id, null)
        val ridingIntent = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(BikeRidingActivity::class.java.name, ridingIntent.component!!.className)

        ShadowChoreographer.setPaused(true)
        val riding = Robolectric.buildActivity(BikeRidingActivity::class.java, ridingIntent).setup()
        try {
            // The ride's bike is on the screen, and the screen starts the trip service (the system would run it).
            waitFor { node(riding.get()) { n -> n.texts().any { it.endsWith(device.code.uppercase()) } } }
            val serviceIntent = waitFor { shadowOf(app).nextStartedService }
            assertEquals(trip.id, serviceIntent.getStringExtra(BikeTripService.EXTRA_TRIP_ID))
            val service = Robolectric.buildService(BikeTripService::class.java, serviceIntent).create().startCommand(0, 1)

            // Stop: the lock guide tells the rider to lock the bike; the rider confirms and locks it.
            val stop = waitFor { riding.get().findViewById<View>(R.id.button_stop_information)?.takeIf { it.isShown } }
            stop.performClick()
            waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }.positiveButton.performClick()
            BikeRoutes.lock(trip.id)

            // Back in the app, the host hands the ride to the plugin again: the ride has ended, the completed-trip screen opens.
            plugin.onActiveCall(trip.id, null)
            val again = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BikeRidingActivity::class.java.name } }
            val riding2 = Robolectric.buildActivity(BikeRidingActivity::class.java, again).setup()
            val complete = try {
                // (the screen may also open other screens first, e.g. a settings page: take the completed trip's)
                waitFor {
                    generateSequence { shadowOf(app).nextStartedActivity }
                        .firstOrNull { it.component?.className == BikeCompleteActivity::class.java.name }
                }
            } finally {
                riding2.pause().stop().destroy()
                service.destroy()
            }

            // The completed trip's screen shows what the ride cost, paid.
            val receipt = Robolectric.buildActivity(BikeCompleteActivity::class.java, complete).setup()
            try {
                val paid = app.getString(R.string.bike_complete_payment_success_label)
                waitFor { node(receipt.get()) { paid in it.texts() } }
                assertNotNull(node(receipt.get()) { n -> n.texts().any { it.contains("500") } })
            } finally {
                receipt.pause().stop().destroy()
            }
        } finally {
            riding.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The post-trip rating popup's send and close taps are counted under two action names. */
    @Test
    fun ratingPopupSendIsNotCountedAsClose() {
        val names = mutableListOf<String>()
        val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsAdapter::class.java)) { _, method, args ->
            if (method.name == "log") names += (args!![0] as AnalyticsEvent.NewTiaraEvent).actionName
            null
        } as AnalyticsAdapter
        // The tracker keeps the adapter it first resolved for the whole JVM: it is handed the recorder for these two taps.
        val delegate = EventTracker::class.java.getDeclaredField("logger\$delegate").apply { isAccessible = true }.get(null)!!
        val held = delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }
        val before = held.get(delegate)
        held.set(delegate, recorder)
        try {
            EventTracker.completeRatingSendClick()
            EventTracker.completeRatingCloseClick()
        } finally {
            held.set(delegate, before)
        }
        assertEquals(2, names.toSet().size)
    }

    /** Cancelling the pause confirmation (no pause asked for yet) is counted as that cancel, not as cancelling a pause. */
    @Test
    fun pauseConfirmCancelIsCountedAsConfirmCancel() {
        StubServer.start()
        val plugin = BikeScreens.bikePlugin()
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        BikeScreens.standAt(HERE)
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
        )
        val device = runBlocking {
            koin.get<LocationMarkersUseCase>()(Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003)).devices.first()
        }
        val trip = runBlocking {
            koin.get<TripService>().create(device.code, LocationDTO(HERE.lat, HERE.lng), "card-1", "CARD", true, null, false, device.brand.code, null, null, null)
        }
        plugin.onActiveCall(trip.id, null)
        val ridingIntent = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == BikeRidingActivity::class.java.name } }
        ShadowChoreographer.setPaused(true)
        val riding = Robolectric.buildActivity(BikeRidingActivity::class.java, ridingIntent).setup()
        try {
            waitFor { node(riding.get()) { n -> n.texts().any { it.endsWith(device.code.uppercase()) } } }
            val fragment = riding.get().supportFragmentManager.findFragmentByTag("RidingFragment") as RidingFragment
            val cancel = StandardDialogScope.ButtonSpecBuilder(riding.get(), ButtonSpec()).apply(PauseConfirmCancelButtonSetup(fragment)).toButtonSpec()
            val names = mutableListOf<String>()
            val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnalyticsAdapter::class.java)) { _, method, args ->
                if (method.name == "log") (args!![0] as? AnalyticsEvent.NewTiaraEvent)?.let { names += it.actionName }
                null
            } as AnalyticsAdapter
            val delegate = EventTracker::class.java.getDeclaredField("logger\$delegate").apply { isAccessible = true }.get(null)!!
            val held = delegate.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            val before = held.get(delegate)
            held.set(delegate, recorder)
            try {
                cancel.listener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DialogInterface::class.java)) { _, _, _ -> null } as DialogInterface)
            } finally {
                held.set(delegate, before)
            }
            assertEquals(listOf("바이크_이용중_일시정지확인팝업_아니요클릭"), names.filter { "일시정지" in it })
        } finally {
            riding.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
            // The bike is ready again for the other rides.
            BikeRoutes.lockNotOpened(trip.id)
        }
    }

    companion object {
        private val HERE = CoreLocation(37.5010, 127.0390)
    }
}
