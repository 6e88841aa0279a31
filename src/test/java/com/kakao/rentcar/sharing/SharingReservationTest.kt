package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dialog.OptionDialog
import app.identity.PrilaZaResult
import app.key.viewmodel.UseArgs
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import app.rental.launch.KoinStarter
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.rentcar.sharing.presentation.reservation.ReservationActivity
import com.kakao.rentcar.sharing.presentation.reservation.ReservationViewModel
import com.kakao.rentcar.sharing.presentation.use.UseActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import payment4.PaymentProviders.PaymentMethodType2
import sharing.presentation.reservation.ReservationArgs
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * The reservation (opened as the sharing map opens it for a car at its station): the car, its
 * station and the member's card shown; reserving through the payment PIN with the member's card has the server
 * hold the car for the member, and the car's use screen opens on that booking; a car another member booked
 * meanwhile is refused by the server with its message, and so is a member whose licence it declines; an
 * estimated time chosen has the fare asked for its minutes.
 */
@RunWith(RobolectricTestRunner::class)
class SharingReservationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<*>>()
    private var states: () -> Any? = { null }

    @Test
    fun theConfirmedCarIsHeldForTheMemberAndItsUseOpens() {
        val stationId = fleet()
        try {
            val (reserving, _) = openReservation(stationId)
            reserve(reserving)

            val use = waitFor { shadowOf(reserving).nextStartedActivity?.takeIf { it.component?.className == UseActivity::class.java.name } }
            val held = RentcarRoutes.sharingBookings().last()
            assertEquals(listOf("SELECTED", "SC-$stationId", stationId, "CARD"),
                listOf(held["status"], (held["car"] as Map<*, *>)["id"], (held["start_station"] as Map<*, *>)["id"], held["payment_method_type"]))
            val useArgs = use.extras!!.apply { classLoader = UseArgs::class.java.classLoader }.get("mavericks:arg") as UseArgs
            assertEquals(held["id"], useArgs.booking.id)
        } finally {
            close()
        }
    }

    /**
     * Choosing an estimated use of two hours (as the estimate dialog's confirm hands the hour to the screen) has
     * the fare asked for 120 minutes of use.
     */
    @Test
    fun theChosenEstimatedTimeIsAskedInMinutes() {
        val stationId = fleet()
        try {
            val (reserving, _) = openReservation(stationId)
            // The fare for the free hold is asked as the screen opens; the chosen time asks again.
            val asked = waitFor { RentcarRoutes.sharingFareAsks("SC-$stationId").size.takeIf { it > 0 } }
            reservationModel(reserving).onChangeEstimatedTime(2)

            assertEquals(listOf(120), waitFor { RentcarRoutes.sharingFareAsks("SC-$stationId").drop(asked).takeIf { it.isNotEmpty() } })
        } finally {
            close()
        }
    }

    /**
     * Another member books the car while this one looks at it: the server refuses the reservation, the screen
     * shows its message, and the confirm closes the screen with the already-reserved result (no booking made).
     */
    @Test
    fun aCarBookedMeanwhileIsRefusedWithTheServersMessage() {
        val stationId = fleet()
        try {
            val (reserving, _) = openReservation(stationId)
            RentcarRoutes.addSharingBooking("OTHER-$stationId", "SELECTED", "SC-$stationId", "Test Casper", "12H 9999", stationId, "Pangyo station lot")
            reserve(reserving)

            val refused = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            assertEquals("The car is already booked", refused.binding.tvMessage.text.toString())
            assertEquals(listOf("OTHER-$stationId"),
                RentcarRoutes.sharingBookings().filter { (it["car"] as Map<*, *>)["id"] == "SC-$stationId" }.map { it["id"] })
            assertNull(shadowOf(reserving).nextStartedActivity?.takeIf { it.component?.className == UseActivity::class.java.name })
            refused.positiveButton.performClick()
            waitFor { reserving.takeIf { it.isFinishing } }
            assertEquals(Activity.RESULT_FIRST_USER, shadowOf(reserving).resultCode)
        } finally {
            close()
        }
    }

    /**
     * A registered licence the server declines at the reservation: the screen names the invalid licence
     * with the server's message and makes no booking; going home closes it.
     */
    @Test
    fun aDeclinedLicenceIsRefusedAtTheReservation() {
        val stationId = fleet()
        RentcarRoutes.setSharingLicenseValid(false)
        try {
            val (reserving, _) = openReservation(stationId)
            reserve(reserving)

            val refused = waitFor { (ShadowDialog.getLatestDialog() as? OptionDialog)?.takeIf { it.isShowing } }
            assertEquals(listOf(app.getString(R.string.sharing_invalid_driver_license_error_dialog_title), "The driver's licence is not valid"),
                listOf(refused.binding.tvTitleGeneral.text.toString(), refused.binding.tvMessage.text.toString()))
            assertTrue(RentcarRoutes.sharingBookings().none { (it["car"] as Map<*, *>)["id"] == "SC-$stationId" })
            refused.negativeButton.performClick()
            waitFor { reserving.takeIf { it.isFinishing } }
        } finally {
            RentcarRoutes.setSharingLicenseValid(true)
            close()
        }
    }

    /** A car at a station where the member stands; the member's driver registration is complete. */
    private fun fleet(): String {
        StubServer.start()
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        val here = Location(37.394761, 127.111217)
        standAt(here)
        val stationId = "ST-104R-${System.nanoTime()}"
        RentcarRoutes.addSharingStation(stationId, "Pangyo station lot", "1 Pangyo-ro", here.lat, here.lng)
        RentcarRoutes.addSharingCar("SC-$stationId", stationId, "Test Casper", "GASOLINE", "COMPACT", 4, 2023, 1_500, mapOf(), "Start with the key")
        RentcarRoutes.setSharingDriver("Hong Gildong", "01012345678", "11-22-333333-44", "1 Pangyo-ro, Seongnam")
        return stationId
    }

    /**
     * Opens the reservation as the sharing map opens it for the station's car, paying with the card last used for
     * rent-a-car; checks the car, station and card are shown and waits until the reserve button takes taps.
     */
    private fun openReservation(stationId: String): Pair<ReservationActivity, String> {
        val card = runBlocking {
            val card = KoinManager.koin.get<PaymentService>().getPaymentProviders("RENTCAR", arrayOf(PaymentMethodType2.CARD))
                .providers[PaymentMethodType2.CARD]!!.methods.first()
            KoinStarter.instance.koin.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("RENTCAR", card.id)
            card
        }
        // The reserve button's tooltip is a Compose Popup, which checks where its anchor is on the screen every
        // frame for as long as it shows: frames only as the test moves the clock (Robolectric otherwise runs
        // each asked-for frame at once, without end).
        ShadowChoreographer.setPaused(true)
        ScreenHost.themed(app, ReservationActivity::class.java)
        val reserving = Robolectric.buildActivity(ReservationActivity::class.java, ReservationActivity.ResultContract().createIntent(app,
            ReservationArgs("SC-$stationId", stationId, null, 0, 100f, referrerAppScheme = null))).also { opened += it }.setup().get()
        val reservationFragment = reserving.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
        states = {
            reservationFragment.javaClass.declaredFields.mapNotNull { f ->
                f.isAccessible = true
                ((f.get(reservationFragment) as? Lazy<*>)?.value as? MavericksViewModel<*>)?.let { runBlocking { it.stateFlow.first() } }
            }.joinToString()
        }
        // The car and its station come with the booking's confirmation, the card with the payment options.
        waitFor { ComposeTree.texts(reserving).flatten().takeIf { "Test Casper" in it && "Pangyo station lot" in it && card.name.toString() in it } }
        // The button takes taps once the member's driver details, terms and card are loaded.
        waitFor {
            states().toString().takeIf { "driverAsync=Success" in it && "requiredVerifyAgreementWithOcrAsync=Success" in it &&
                "selectedPaymentInfo=null" !in it && "Loading" !in it }
        }
        return reserving to card.name.toString()
    }

    /** The reservation screen's view model, which the screen's controls call. */
    private fun reservationModel(reserving: ReservationActivity): ReservationViewModel {
        val reservationFragment = reserving.supportFragmentManager.findFragmentById(R.id.fragment_container_view)!!
        return reservationFragment.javaClass.declaredFields.firstNotNullOf { f ->
            f.isAccessible = true
            (f.get(reservationFragment) as? Lazy<*>)?.value as? ReservationViewModel
        }
    }

    /** Taps Reserve and answers the payment PIN through the app's own result. */
    private fun reserve(reserving: ReservationActivity) {
        ComposeTree.click(reserving, app.getString(R.string.sharing_reservation_button))
        val pin = waitFor { shadowOf(reserving).nextStartedActivityForResult?.takeIf { it.intent.dataString == "acmego://pin" } }
        shadowOf(reserving).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
    }

    private fun close() {
        opened.asReversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        ShadowChoreographer.setPaused(false)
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

    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) {
                "timed out; toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}, screens " +
                    opened.map { c -> c.get().javaClass.simpleName + runCatching { ComposeTree.texts(c.get()).flatten() }.getOrNull() } + ", " + states()
            }
            Thread.sleep(50)
        }
    }
}
