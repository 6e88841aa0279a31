package com.kakao.taxi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.activecall.impl.PointableProvider
import app.call.session.DriverPrefs
import app.api6.LocationPicker
import app.di3.mainRxScheduler
import app.dialog.OptionDialog
import app.identity.PrilaZaResult
import app.koin.KoinManager
import app.paymentmethod.repository.PaymentService
import app.links.DeepLink
import app.location5.LocationFlowSource
import app.taxi.TaxiClient
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.ui.ReservationConfirmActivity
import com.kakao.taxi.ui.ReservationReportActivity
import com.kakao.taxi.ui.ReservedCancelActivity
import com.squareup.picasso.PicassoProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.taxi.ui.compose.reservation.AppointedReservationQRCodeFragment
import com.kakao.taxi.ui.home.AppointedReservationDriverSelectFragment
import com.kakao.taxi.ui.home.AppointedReservationHomeFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.PaymentRoutes
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration
import android.view.View.MeasureSpec
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * A reservation link (the form of the app's own link that resumes a reservation) opens the taxi home on the
 * appointed reservation home: the route and the time the link names, and the stand-in's reservation cars (van,
 * black) to choose from. Reserving there asks for a payment method first (the payment sheet), then, after the
 * confirm dialogs and the PIN, the server keeps the reservation and its status screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiReservationTest {

    private lateinit var plugin: TaxiPlugin

    @Test
    fun reservationLinkLeadsToAKeptReservation() {
        val at = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(10).withMinute(0)
        reserve(at) {
            val call = runBlocking { TaxiClient.taxi.getCall(TaxiRoutes.lastCallId()) }
            assertEquals(TaxiCall.Status.RESERVING, call.status)
            assertEquals(at.truncatedTo(ChronoUnit.MINUTES).toInstant(), call.reservation!!.reservedAt!!.toInstant())
        }
    }

    /**
     * The reservation home turns its titles over its one intro image: the page goes through all three titles and back
     * to the first, and nothing crashes.
     */
    @Test
    fun moreTitlesThanIntroImagesTurnWithoutACrash() {
        val titles = listOf("Reserve a van ahead", "Reserve a black car", "Reserve for the airport")
        TaxiRoutes.reservationTitles(*titles.toTypedArray())
        val crashes = Thread.getDefaultUncaughtExceptionHandler()
        var crash: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); crash = e }
        try {
            startApp()
            reservationHome(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(16).withMinute(0)) { home ->
                // The second title, the third (past the last image), then the first again.
                for (title in titles.drop(1) + titles[0]) {
                    waitFor(home) { assertEquals(null, crash); texts(home).takeIf { title in it } }
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashes)
            TaxiRoutes.reservationTitles("Reserve a taxi")
        }
    }

    /**
     * A driver takes the reservation; its status screen, opened as the app opens the user's ongoing call, shows
     * the driver and the coupon row. The row opens the coupon sheet on the user's coupons for the reserved car; the
     * one applied there is held by the reservation on the stand-in, and the row names it.
     */
    @Test
    fun couponAppliedOnATakenReservationGoesToIt() {
        reserve(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(11).withMinute(0)) { home ->
            statusScreen(home) { screen, callId ->
                val payment = screen.viewBinding.taxiReservationPaymentInfoLayout
                val row = waitFor(screen) { payment.reservationPaymentInfoCouponParent.takeIf { it.isShown } }
                // The sheet opens on the coupon the reservation holds: none yet; the reservation coupon picked is applied.
                row.performClick()
                val firstTap = System.currentTimeMillis()
                PaymentSheet.click("5,000 won off a reservation")
                // The sheet's state moves on its own thread: the coupon shows picked before the apply takes it.
                PaymentSheet.waitUntil { sheetRowPicked("5,000 won off a reservation") }
                PaymentSheet.click(screen.getString(R.string.payment_setup_dialog_coupon_apply))
                assertEquals(703, waitFor(screen) { TaxiRoutes.couponOf(callId) })
                waitFor(screen) { payment.reservationPaymentInfoCouponText.takeIf { it.text.toString() == "5,000 won off a reservation" } }
                // Opened again, the sheet shows it picked (applying as it stands keeps it).
                PaymentSheet.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing && it is BottomSheetDialog } }
                // The row takes one tap in 500 ms (its throttle, on the wall clock).
                PaymentSheet.waitUntil { System.currentTimeMillis() - firstTap > 500 }
                row.performClick()
                PaymentSheet.waitUntil { sheetRowPicked("5,000 won off a reservation") }
                PaymentSheet.click(screen.getString(R.string.payment_setup_dialog_coupon_apply))
                PaymentSheet.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing && it is BottomSheetDialog } }
                assertEquals(703, TaxiRoutes.couponOf(callId))
            }
        }
    }

    /**
     * QR boarding: the QR card in a pool driver's taxi (read by the phone's camera, which opens the link it
     * holds) opens the taxi home on the driver's profile: the taxi number and rating the stand-in's pool gives for the
     * code. "Book this driver" keeps the driver on the device and goes on to the reservation home. Reserving later, the
     * driver choice lists the scanned driver (the stand-in's pool answers the kept id); chosen, the stand-in finds the
     * driver drives the car and reaches the route, and the reservation home shows the driver. The reservation made
     * there names him: he takes it (also when a first try without him was stopped at the autopay question).
     */
    @Test
    @Config(qualifiers = "h1600dp")
    fun driverScannedByQrIsChosenForAReservation() {
        startApp()
        scan(501) { screen ->
            val book = screen.getString(app.resources8.StringIds.taxi_appointed_reservation_request_taxi_book_this_driver)
            waitFor(screen) { texts(screen).takeIf { "31바1234" in it && book in it } }
            // The rating row is read out whole: number, name and rating.
            assertNotNull(described(screen, "31바1234, Kim Minsu, 4.9점 별점"))
            tap(screen, nodes(screen).first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == book } })
            waitFor(screen) { screen.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
            assertTrue(DriverPrefs.taxiDriverIds.toString(), "501" in DriverPrefs.taxiDriverIds)
        }
        reservationHome(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(15).withMinute(0)) { home ->
            // First reserved without a driver, and the autopay question answered no.
            request(home)
            waitFor(home) { ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().firstOrNull { it.isShowing } }.negativeButton.performClick()
            tap(home, waitFor(home) { described(home, home.getString(R.string.taxi_appointed_reservation_choose_your_driver2)) })
            waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationDriverSelectFragment }
            tap(home, waitFor(home) { described(home, "선택안됨 Kim Minsu Staria") })
            tap(home, waitFor(home) { described(home, home.getString(app.resources8.StringIds.taxi_reservation_select_confirm)) })
            waitFor<AppointedReservationHomeFragment>(home) {
                (home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment)
                    ?.takeIf { texts(home).containsAll(listOf("31바1234", "Kim Minsu", "Staria")) }
            }
            // Reserved with him: the reservation names the pool driver, and it is he who takes it, in his taxi.
            book(home)
            val callId = TaxiRoutes.lastCallId()
            TaxiRoutes.drive(callId)
            val call = runBlocking { TaxiClient.taxi.getCall(callId) }
            assertEquals("Kim Minsu", call.dispatchPoolName)
            assertEquals("Kim Minsu", call.driver?.name)
            assertEquals("31바1234", call.taxi?.number)
        }
    }

    /**
     * Refused: the code of a pool driver off duty finds no driver; the profile screen says the driver is not
     * available, and its confirm leads to the reservation home.
     */
    @Test
    fun qrCodeOfADriverOffDutyIsRefused() {
        startApp()
        try {
            scan(503) { screen ->
                val message = screen.getString(app.resources8.StringIds.taxi_appointed_reservation_taxi_choose_another_driver)
                val notice = waitFor(screen) {
                    ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().firstOrNull { it.isShowing && it.binding.tvMessage.text.toString() == message }
                }
                notice.binding.positive.performClick()
                waitFor(screen) { screen.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
                assertFalse("503" in DriverPrefs.taxiDriverIds)
            }
        } finally {
            stopOngoingCalls()
        }
    }

    /** The phone's camera reads the QR card of pool driver [id]: the link it holds opens the taxi home; [then] runs on it. */
    private fun scan(id: Int, then: (TaxiHomeActivity) -> Unit) {
        val link = DeepLink.fromUri(Uri.parse(TaxiRoutes.driverQrCode(id)))!!
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        try {
            val screen = controller.get()
            waitFor(screen) { screen.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationQRCodeFragment }
            then(screen)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The Compose node the activity shows with content description [text], or null. */
    private fun described(activity: Activity, text: String): SemanticsNode? =
        nodes(activity).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } }

    /**
     * The taken reservation's status screen cancels it. The cancel screen says what cancelling costs now (the
     * stand-in's rule: free until an hour before the reserved time, with its terms); the reason picked goes with the
     * cancel, the stand-in's reservation ends cancelled and the taxi home opens.
     */
    @Test
    fun takenReservationIsCancelledWithAReason() {
        val at = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(12).withMinute(0)
        reserve(at) { home ->
            statusScreen(home) { screen, callId ->
                screen.viewBinding.toolbar.menu.performIdentifierAction(app.resources3.ViewIds.btn_reservation_cancel, 0)
                val intent = waitFor(screen) { started(ReservedCancelActivity::class.java) }
                assertNotNull(screen.packageManager.resolveActivity(intent, 0))
                val cancel = Robolectric.buildActivity(ReservedCancelActivity::class.java, intent).setup()
                try {
                    val page = cancel.get()
                    val free = "Cancel free of charge until " + at.minusHours(1).format(DateTimeFormatter.ofPattern("MM.dd HH:mm"))
                    waitFor(page) { page.viewBinding.reservedCancelTitle.takeIf { it.text.toString() == free } }
                    assertEquals(2, page.viewBinding.reservedGuideBody.childCount)
                    assertFalse(page.viewBinding.reservedSubmitButton.isEnabled)
                    page.viewBinding.reservedCancelReasonTextview.performClick()
                    pick(page, 1)
                    page.viewBinding.reservedSubmitButton.performClick()
                    assertEquals(page.getString(R.string.taxi_reservation_cancel_reason2), waitFor(page) { TaxiRoutes.cancelOf(callId) }["reason"])
                    assertEquals(TaxiCall.Status.CANCELED_AFTER_DISPATCH, runBlocking { TaxiClient.taxi.getCall(callId) }.status)
                    waitFor(page) { started(TaxiHomeActivity::class.java) }
                } finally {
                    cancel.pause().stop().destroy()
                }
            }
        }
    }

    /**
     * The taken reservation's status screen reports its driver: the report screen's button sends it, the
     * stand-in keeps it against the driver, and the screen's confirmation leads to the taxi home.
     */
    @Test
    fun takenReservationsDriverIsReported() {
        reserve(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(13).withMinute(0)) { home ->
            statusScreen(home) { screen, callId ->
                screen.viewBinding.toolbar.menu.performIdentifierAction(app.resources3.ViewIds.btn_reservation_report, 0)
                val intent = waitFor(screen) { started(ReservationReportActivity::class.java) }
                assertNotNull(screen.packageManager.resolveActivity(intent, 0))
                val report = Robolectric.buildActivity(ReservationReportActivity::class.java, intent).setup()
                try {
                    val page = report.get()
                    page.findViewById<View>(R.id.report_button)!!.performClick()
                    val complete = page.getString(app.resources3.StringResourceIds.taxi_report_driver_dialog_complete_message)
                    val done = waitFor(page) {
                        ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().firstOrNull { it.isShowing && it.binding.tvMessage.text.toString() == complete }
                    }
                    assertEquals("D$callId", TaxiRoutes.driverReportOf(callId)!!["driver"])
                    done.binding.positive.performClick()
                    waitFor(page) { started(TaxiHomeActivity::class.java) }
                } finally {
                    report.pause().stop().destroy()
                }
            }
        }
    }

    /**
     * Refused: before a driver takes the reservation there is no driver to report; the server's refusal (its
     * code 30007 and message) is shown, and its confirm closes the report screen.
     */
    @Test
    fun driverOfAReservationNotTakenIsNotReported() {
        reserve(ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(14).withMinute(0)) { home ->
            statusScreen(home, taken = false) { screen, callId ->
                screen.viewBinding.toolbar.menu.performIdentifierAction(app.resources3.ViewIds.btn_reservation_report, 0)
                val report = Robolectric.buildActivity(ReservationReportActivity::class.java, waitFor(screen) { started(ReservationReportActivity::class.java) }).setup()
                try {
                    val page = report.get()
                    page.findViewById<View>(R.id.report_button)!!.performClick()
                    val refused = waitFor(page) {
                        ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>()
                            .firstOrNull { it.isShowing && it.binding.tvMessage.text.toString() == "There is no driver of call $callId to report" }
                    }
                    assertEquals(null, TaxiRoutes.driverReportOf(callId))
                    refused.binding.positive.performClick()
                    assertTrue(page.isFinishing)
                } finally {
                    report.pause().stop().destroy()
                }
            }
        }
    }

    /**
     * A driver takes the reservation just made (unless not [taken]); its status screen, opened as the app opens the
     * user's ongoing call, shows the driver; then [then] runs on it with the call's id.
     */
    private fun statusScreen(home: TaxiHomeActivity, taken: Boolean = true, then: (ReservationConfirmActivity, String) -> Unit) {
        val callId = TaxiRoutes.lastCallId()
        if (taken) plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.drive(callId))
        plugin.onActiveCall(callId, null)
        val opened = waitFor(home) { started(ReservationConfirmActivity::class.java) }
        // The image loader the screen shows the driver's photo with starts from its provider in the manifest, which
        // the device creates at the app's start (Robolectric leaves that to the test).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${RuntimeEnvironment.getApplication().packageName}.com.squareup.picasso")
        val confirm = Robolectric.buildActivity(ReservationConfirmActivity::class.java, opened).setup()
        try {
            val screen = confirm.get()
            val driver = screen.viewBinding.taxiReservationStatusLayout.reservationInfoDriver
            if (taken) waitFor(screen) { driver.takeIf { it.isShown && it.text.toString() == "Driver $callId" } }
            then(screen, callId)
        } finally {
            confirm.pause().stop().destroy()
        }
    }

    /** The next activity of [type] started (others started before it are passed over), or null. */
    private fun started(type: Class<out Activity>): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        return generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    }

    /** Picks row [index] of the shown list dialog (the reasons to choose from). */
    private fun pick(activity: Activity, index: Int) {
        val dialog = waitFor(activity) { ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().lastOrNull { it.isShowing } }
        val list = dialog.binding.vwList
        val row = waitFor(activity) {
            list.findViewHolderForAdapterPosition(index) ?: run {
                // A dialog's window is laid out only as it draws: the list lays its rows out here.
                list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
                list.layout(0, 0, 1000, list.measuredHeight)
                null
            }
        }
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app as it runs for these tests: the stand-in server, the user's card, the device at Pangyo, the taxi plugin. */
    private fun startApp() {
        StubServer.start()
        stopOngoingCalls()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        // The user has a card in the pay app (other tests may have removed theirs).
        val payments = KoinManager.koin.get<PaymentService>()
        if (runBlocking { payments.getPaymentProviders("TAXI", arrayOf(PaymentMethodType2.CARD)) }.providers[PaymentMethodType2.CARD]!!.methods.isEmpty()) {
            PaymentRoutes.linkCard("Taxi Card", "8888")
            payments.invalidateCache()
        }
        // The device stands at the link's departure (the reserve button and the far-origin check read its place).
        standAt(Location(37.3947, 127.1112))
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
    }

    /**
     * The walk from the reservation link for [at] to the kept reservation (its status screen started); then
     * [then] runs on the taxi home. The reservation is stopped at the end, so no later test meets it.
     */
    private fun reserve(at: ZonedDateTime, then: (TaxiHomeActivity) -> Unit) {
        startApp()
        reservationHome(at) { home ->
            book(home)
            then(home)
        }
    }

    /**
     * Reserving on the reservation home [home]: the reserve request ([request]), the autopay and phone dialogs answered
     * yes, the PIN; the server keeps the reservation and its status screen starts.
     */
    private fun book(home: TaxiHomeActivity) {
        request(home)
        // The autopay and phone dialogs are answered yes, then the PIN screen confirms.
        val answered = mutableListOf<OptionDialog>()
        var pin: ShadowActivity.IntentForResult? = null
        waitFor(home) {
            ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().firstOrNull { it.isShowing && it !in answered }?.let {
                answered += it
                it.binding.positive.performClick()
            }
            pin = generateSequence { shadowOf(home).nextStartedActivityForResult }.firstOrNull { it.intent.dataString?.contains("pin") == true }
            pin
        }
        shadowOf(home).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

        // The server keeps the reservation for the link's time, and its status screen opens.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor(home) {
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ReservationConfirmActivity::class.java.name }
        }
    }

    /**
     * The reserve button on the reservation home [home], with the payment sheet when no method is chosen yet (the user
     * applies the stand-in's card, then reserves again), until the page posts the request.
     */
    private fun request(home: TaxiHomeActivity) {
        val reserveText = home.getString(app.resources8.StringIds.taxi_reservation_text)
        val reserve = {
            nodes(home).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { reserveText in it }
            }
        }
        val page = home.supportFragmentManager.findFragmentByTag("main") as AppointedReservationHomeFragment
        val sheet = { page.childFragmentManager.fragments.firstOrNull { it is AppointedReservationHomeFragment.TaxiPaymentSetupDialogFragment } }
        // The page keeps its last request: a new one is another option.
        val before = page.callViewModel.callValidationCheckRequested.value
        val requested = { page.callViewModel.callValidationCheckRequested.value.let { it != null && it !== before } }
        tapUntil(home, reserve) { sheet() != null || requested() }
        if (!requested()) {
            // The sheet's animations ask for frames without end: frames come only as the clock moves.
            PaymentSheet.pauseFrames()
            PaymentSheet.click("Pay card")
            PaymentSheet.click(home.getString(com.kakao.taxi.R.string.payment_setup_dialog_apply))
            PaymentSheet.waitUntil { ShadowDialog.getShownDialogs().none { it.isShowing } }
            // Reserve again, now with the card (the page lays out anew as the card comes in).
            tapUntil(home, reserve, requested)
        }
    }

    /**
     * Taps the node [node] finds until [taken]: a tap while the page lays out anew (the button's bounds not yet set
     * again) does not reach it. A tap is repeated only when the one before was not taken within 5 s.
     */
    private fun tapUntil(activity: Activity, node: () -> SemanticsNode?, taken: () -> Boolean) {
        var next = 0L
        waitFor(activity) {
            if (taken()) return@waitFor true
            if (System.currentTimeMillis() >= next) node()?.let {
                tap(activity, it)
                next = System.currentTimeMillis() + 5_000
            }
            null
        }
    }

    /**
     * The reservation link for [at] opens the taxi home on the appointed reservation home, filled with the link's route
     * and time and the stand-in's reservation cars; [then] runs on it. Ongoing calls are stopped at the end, so no later
     * test meets them.
     */
    private fun reservationHome(at: ZonedDateTime, then: (TaxiHomeActivity) -> Unit) {
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
            "item_type" to "VAN", "demand_type" to "RESERVATION",
            "basedate" to at.format(DateTimeFormatter.ofPattern("yyMMddHHmm")), "ref" to "explore_history",
        ))
        val intent = plugin.deepLinkHandler()!!.handle(link)!!.single()
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
            // The page fills once the stand-in's call properties and reservation cars are in.
            val venti = home.getString(app.resources8.StringIds.taxi_appointed_reservation_venti_booking)
            val black = home.getString(app.resources8.StringIds.taxi_appointed_reservation_black_booking)
            val shown = waitFor(home) { texts(home).takeIf { venti in it && black in it } }
            assertTrue(shown.toString(), "Pangyo Station" in shown && "City Hall" in shown)
            val day = at.format(DateTimeFormatter.ofPattern("MM.dd"))
            assertTrue(shown.toString(), shown.any { it.startsWith(day) && it.endsWith(at.format(DateTimeFormatter.ofPattern(" HH:mm"))) })
            then(home)
        } finally {
            ShadowChoreographer.setPaused(false)
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            stopOngoingCalls()
        }
    }

    /**
     * The device stands at [here] (the fused location client needs Play services). The taxi plugin keeps the first
     * source it resolves, and a screen of an earlier test may already have resolved the fused one: it is replaced too.
     */
    private fun standAt(here: Location) {
        val source = object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(here)
            override val location: Single<Location?> = Single.just(here)
            override val locationUpdates: Flowable<Location?> = Flowable.just(here)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        }
        ScreenHost.start(RuntimeEnvironment.getApplication(), module {
            single<LocationFlowSource> { source }
            single<LocationPicker> {
                PointableProvider(androidContext(), get(), get(), get(), get(), get(qualifier = mainRxScheduler), get(), get())
            }
        })
        val kept = TaxiPlugin::class.java.getDeclaredField("locationProvider\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (kept.isInitialized()) kept.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(kept, source)
    }

    /** Whether the shown sheet's row holding [text] is the picked one. */
    private fun sheetRowPicked(text: String): Boolean {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { d -> roots(d.window!!.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) } }
            .any { row -> row.config.getOrNull(SemanticsProperties.Selected) == true && all(row).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } } }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        // The test window is never drawn, and Compose lays out changed content in its draw pass.
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** A finger's tap at the node's middle (the button's own semantics keep no click action). */
    private fun tap(activity: Activity, node: SemanticsNode) {
        // A button below the window is scrolled up into it first.
        val below = node.boundsInWindow.bottom - activity.window.decorView.height
        if (below > 0 || node.boundsInWindow.height == 0f) {
            generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) }?.action?.invoke(0f, 100_000f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            nodes(activity)
        }
        val at = nodes(activity).firstOrNull { it.id == node.id }?.boundsInWindow?.center ?: node.boundsInWindow.center
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + if (action == MotionEvent.ACTION_UP) 50 else 0, action, at.x, at.y, 0)
            activity.window.decorView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The texts the activity's Compose content shows. */
    private fun texts(activity: Activity): List<String> =
        nodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun <T : Any> waitFor(activity: Activity, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts(activity)}" }
            Thread.sleep(50)
        }
    }
}
