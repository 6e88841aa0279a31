package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import app.location5.LocationFlowSource
import com.kakao.library.melvomex.PeripheralResponseParser
import com.kakao.library.melvomex.ReceiveResult
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.rental.presentation.screendispatcher.BookingInfo
import com.kakao.rentcar.rental.presentation.screendispatcher.ScreenDispatcherActivity
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * Open and lock the car with the phone: a held car's use screen opens its doors once the member
 * confirms starting to use it; with no key connection to the car (none here) the command goes to the car
 * through the server, the booking is then in use, and locking needs no confirmation. A held booking can also
 * be cancelled there before use.
 */
@RunWith(RobolectricTestRunner::class)
class CarKeyTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<*>>()

    private val here = Location(37.394761, 127.111217)

    @Test
    fun unlockStartsTheUseAndLockFollowsThroughTheServer() {
        val bookingId = "CAR_SHARING_${System.nanoTime()}"
        try {
            val use = openHeldBooking(bookingId, "SC-105K")

            ComposeTree.click(use, "문 열기")
            val confirm = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            assertEquals(app.getString(R.string.sharing_using_confirm_dialog_positive_button), confirm.positiveButton.text.toString())
            confirm.positiveButton.performClick()
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.sharing_app_key_unlock_toast) } }
            assertEquals(listOf(listOf("DOOR_UNLOCK", here.lat, here.lng)),
                RentcarRoutes.sharingCarControls(bookingId).map { listOf(it["action"], it["lat"], it["lng"]) })
            waitFor { ComposeTree.texts(use).flatten().takeIf { app.getString(R.string.sharing_inuse_using) in it } }

            ComposeTree.click(use, "문 잠그기")
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.sharing_app_key_lock_toast) } }
            assertEquals(listOf("DOOR_UNLOCK", "DOOR_LOCK"), RentcarRoutes.sharingCarControls(bookingId).map { it["action"] })
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A held booking cancelled before use, as the use screen offers it: the server's cancel terms (free during the
     * free hold) are shown with the confirmation; confirmed, the server cancels the booking, the screen shows its
     * message and closes to the rent-a-car home.
     */
    @Test
    fun aHeldBookingCancelledBeforeUseClosesTheUseScreen() {
        val bookingId = "CAR_SHARING_${System.nanoTime()}"
        try {
            val use = openHeldBooking(bookingId, "SC-105C")
            ComposeTree.click(use, app.getString(R.string.sharing_preuse_cancel))
            waitFor { ComposeTree.texts(use).flatten().takeIf { "Cancel the booking free of charge?" in it } }
            ComposeTree.click(use, app.getString(R.string.sharing_preuse_cancel_dialog_positive_button))
            waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The booking has been cancelled" } }
            assertEquals("CANCELED", RentcarRoutes.sharingBookings().single { it["id"] == bookingId }["status"])
            waitFor { use.isFinishing.takeIf { it } }
            waitFor { started(use, HomeActivity::class.java) }
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the use screen of a car held for the member, as the rent-a-car entry opens a booking. */
    private fun openHeldBooking(bookingId: String, carId: String): Activity {
        StubServer.start()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        standAt(here)
        RentcarRoutes.addSharingBooking(bookingId, "SELECTED", carId, "Test Avante", "12G 3456", "ST-105", "Pangyo station")
        val dispatcher = open(ScreenDispatcherActivity.getIntent(app, bookingInfo = BookingInfo(bookingId, BookingInfo.BookingType.SHARING)))
        val use = open(waitFor { started(dispatcher, UseActivity::class.java) })
        waitFor { ComposeTree.texts(use).flatten().takeIf { "Test Avante" in it && app.getString(R.string.sharing_preuse_time_remain) in it } }
        return use
    }

    /** The member's phone reports its place here (the app reads it from the host's location source). */
    private fun standAt(here: Location) {
        ScreenHost.start(app, module {
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        })
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    /** The next screen [from] started of [type], passing over others it started (permission requests). */
    private fun started(from: Activity, type: Class<*>): Intent? =
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }

    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) {
                "timed out; toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}, screens " +
                    opened.map { c -> c.get().javaClass.simpleName + runCatching { ComposeTree.texts(c.get()).flatten() }.getOrNull() }
            }
            Thread.sleep(50)
        }
    }

    /**
     * The key's status reports: one whose hex run carries a comma is dropped, not thrown out of the key's callback,
     * and a PONG longer than a lock-only report leaves no digits behind, so the next report is read.
     */
    @Test
    fun statusReportsAreReadPastABadReportAndALongPong() {
        val parser = PeripheralResponseParser()
        assertEquals(null, parser.peripheralDidUpdateValue("7B,0" + "0".repeat(32)))
        assertEquals(null, parser.peripheralDidUpdateValue("DGP\$PONG 1234"))
        val report = parser.peripheralDidUpdateValue("7B" + "0".repeat(34))
        assertEquals(12.3, (report as ReceiveResult.UpdateCarStateReport).carStateReport.battery, 0.001)
    }
}
