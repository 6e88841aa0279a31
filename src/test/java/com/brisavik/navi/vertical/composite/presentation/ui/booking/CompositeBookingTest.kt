/*
 * Drives the composite booking screen under Robolectric for parking and valet bookings seeded
 * through CompositeRoutes. Each test logs in through AccountHost and themes the activity through
 * ScreenHost before launching it. onBooking builds the activity with animations off and the
 * Choreographer paused, runs the test body, and always tears the activity down. Inside the body,
 * nodes and texts read the Compose semantics trees, tap and tapRow click nodes or list-sheet rows,
 * and waitUntil idles the main looper until a condition holds. Click throttles kept in static
 * fields are zeroed by reflection before taps. Uncaught exceptions from any thread are stored in
 * failure, and the next waitUntil check rethrows them.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api5.ApiProvider
import app.koin.KoinManager
import app.identity.PrilaZaResult
import app.resource2.ViewIds
import app.resources8.StringIds
import app.resources7.NaviVerticalStringIds
import com.brisavik.navi.vertical.composite.presentation.ui.parking.CompositeParkingScanActivity
import com.kakao.parking.ParkingPlugin
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubserver.CompositeRoutes
import stubserver.PaymentRoutes
import java.time.Duration

/**
 * The booking screen: the member's active parking call, handed to the parking plugin as Home hands it on, opens
 * the composite booking screen of its pick, which shows the ticket in use; the lot takes receipts, so its scan button
 * opens the receipt scan page for that pick. The screen's actions: a waiting ticket is cancelled from the more menu
 * with the cause the user picks; an entered ticket's app payment is cancelled where the lot takes payment on site, as
 * the lot's popup offers a pass holder; an entered ticket's online discount request is switched on; and a parked valet
 * car's exit is requested from its exit info (a car the valet already brings out shows its new state, no error); the
 * booking's payment is changed to another card in the host's payment sheet, confirmed with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h800dp")
class CompositeBookingTest {

    @Volatile
    private var failure: Throwable? = null

    @Test
    fun theActiveParkingCallOpensItsBookingWhoseScanButtonOpensTheScanPage() {
        // Installed here because this test builds the activity itself rather than through
        // onBooking.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        // Seeds an ENTERED parking booking with call ID call-97501 and booking ID 97501 in lot
        // 97500. Of all the seeded parking bookings, only this one passes true as the last
        // argument.
        CompositeRoutes.addParkingBooking("call-97501", "97501", 97500, "Harbor Lot", "Harbor day ticket", 12000,
            "ENTERED", "2026-12-17T09:00:00", true)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        // The plugin is created and given an ApiProvider resolved from Koin with the plugin as its
        // parameter, before it is handed the active call.
        val plugin = ParkingPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }

        plugin.onActiveCall("call-97501", null)
        // started returns the intent the plugin launched for CompositeBookingActivity. The screen
        // is built from that intent rather than from newIntent, so the plugin's extras are what
        // the screen receives.
        val opened = started(CompositeBookingActivity::class.java)
        // The screen's loading plays an endless animation: animations off, as on a test device, and frames only as the
        // test moves the clock (Robolectric otherwise runs each asked-for frame at once, without end).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        val booking = Robolectric.buildActivity(CompositeBookingActivity::class.java, opened).setup()
        try {
            val activity = booking.get()
            val root = { activity.window.decorView }
            val scanTitle = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_scan_receipt)
            // Waits until both the ticket name and the scan button's label are in the semantics
            // tree; on timeout, the message lists every text found.
            waitUntil({ texts(root()) }) { texts(root()).any { "Harbor day ticket" in it } && texts(root()).any { scanTitle in it } }

            // The booking screen's rows share one 500 ms click throttle, kept process-wide on the wall clock.
            Class.forName("app.ui.compose2.ModifiersKtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
            // Picks the first clickable node whose text contains the scan title, then invokes its
            // OnClick action directly instead of sending a touch event.
            val scanButton = nodes(root()).first { node ->
                node.config.contains(SemanticsActions.OnClick) &&
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { scanTitle in it.text }
            }
            scanButton.config[SemanticsActions.OnClick].action!!.invoke()
            val scan = started(CompositeParkingScanActivity::class.java)
            // The scan page must receive the booking ID 97501 under bookingId, not the call ID.
            assertEquals("97501", scan.getStringExtra("bookingId"))
        } finally {
            // Runs in finally, so a failed assert still destroys the activity and unpauses the
            // Choreographer for later tests.
            booking.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun aWaitingTicketIsCancelledFromTheMoreMenuWithTheCauseChosen() {
        CompositeRoutes.addParkingBooking("call-97502", "97502", 97500, "Harbor Lot", "Harbor night ticket", 9000,
            "PICKED", null, false)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        // newIntent opens the booking directly by type PARKING and ID 97502, without going through
        // the plugin.
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97502", null)) { activity ->
            val root = { activity.window.decorView }
            val picked = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_picked)
            waitUntil({ texts(root()) }) { texts(root()).any { picked in it } }

            // Opens the more menu through the content description the test matches. Then, from
            // list sheets, it picks the cancel row and then the cancel cause numbered 4.
            tap(root()) { "더보기" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            tapRow(activity, activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_common_action_cancel))
            val cause = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_common_action_cancel_cause_4)
            tapRow(activity, cause)

            val cancelled = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_cancelled)
            waitUntil({ texts(root()) }) { texts(root()).any { cancelled in it } }
            // The server's record must show CANCELLED, with the cause text exactly as it appeared
            // in the sheet.
            val kept = CompositeRoutes.booking("97502")
            assertEquals("CANCELLED", kept["status"])
            assertEquals(cause, kept["cancel_cause"])
        }
    }

    @Test
    fun anEnteredTicketsAppPaymentIsCancelledForTheLotsOnSitePayment() {
        CompositeRoutes.addParkingBooking("call-97503", "97503", 97500, "Harbor Lot", "Harbor morning ticket", 7000,
            "ENTERED", "2026-12-17T08:00:00", false)
        // Of the seeded bookings, only 97503 is marked with allowOnSiteCancel before its screen
        // opens.
        CompositeRoutes.allowOnSiteCancel("97503")
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97503", null)) { activity ->
            val root = { activity.window.decorView }
            val onSite = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_cancel_parking_app_payment)
            waitUntil({ texts(root()) }) { texts(root()).any { onSite in it } }

            tap(root()) { onSite in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
            val reason = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason2)
            tapRow(activity, reason)

            val done = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_cancel_parking_pick_success_popup_title)
            // Collects texts from every showing DialogFragment. The success popup is awaited
            // first, and only then the cancelled status on the screen itself.
            waitUntil({ dialogs(activity).flatMap { texts(it) } }) { dialogs(activity).any { d -> texts(d).any { done in it } } }
            val cancelled = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_status_cancelled)
            waitUntil({ texts(root()) }) { texts(root()).any { cancelled in it } }
            val kept = CompositeRoutes.booking("97503")
            assertEquals("CANCELLED", kept["status"])
            assertEquals(reason, kept["cancel_cause"])
        }
    }

    @Test
    fun aResultCallbackThatOpensAnotherScreenGetsThatScreensResultToo() {
        CompositeRoutes.addParkingBooking("call-97506", "97506", 97500, "Harbor Lot", "Harbor late ticket", 5000,
            "PICKED", null, false)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97506", null)) { activity ->
            val first = Intent("test.FIRST")
            val second = Intent("test.SECOND")
            val got = mutableListOf<Int>()
            // The first callback starts a second request from inside itself. This checks that a
            // callback registered while another result is being delivered still gets its own
            // result.
            activity.launchActivityForResult(first) {
                got += resultCode
                activity.launchActivityForResult(second) { got += resultCode }
            }
            // receiveResult delivers each result directly, without any other screen actually
            // starting.
            shadowOf(activity).receiveResult(first, Activity.RESULT_OK, Intent())
            shadowOf(activity).receiveResult(second, Activity.RESULT_CANCELED, Intent())
            // The order matters: RESULT_OK from the first request, then RESULT_CANCELED from the
            // second.
            assertEquals(listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED), got)
        }
    }

    @Test
    fun anEnteredTicketsOnlineDiscountRequestIsTurnedOnFromItsSwitch() {
        CompositeRoutes.addParkingBooking("call-97504", "97504", 97500, "Harbor Lot", "Harbor evening ticket", 6000,
            "ENTERED", "2026-12-17T18:00:00", false)
        // Only 97504 is given offerOnlineDiscount. The switch is found by its content description:
        // the sale label followed by a state suffix, which must change after the tap.
        CompositeRoutes.offerOnlineDiscount("97504")
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97504", null)) { activity ->
            val root = { activity.window.decorView }
            val sale = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_sub_action_request_parking_sale)
            waitUntil({ texts(root()) }) { "$sale, 비활성화상태" in texts(root()) }

            tap(root()) { "$sale, 비활성화상태" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            waitUntil({ texts(root()) }) { "$sale, 활성화상태" in texts(root()) }
            // The server's block_exit flag must be true once the switch is on.
            assertEquals(true, CompositeRoutes.booking("97504")["block_exit"])
        }
    }

    @Test
    fun aLotTakingPaymentAtTheGateTellsAPassHolderAndOffersTheAppPaymentsCancel() {
        CompositeRoutes.addParkingBooking("call-97701", "97701", 97700, "Gate Lot", "Gate pass", 3000,
            "ENTERED", "2026-12-17T07:00:00", false)
        // The booking is marked as entered with a pass, and lot 97700 gets a PAYMENT_ONSITE popup
        // whose title and body the test then looks for.
        CompositeRoutes.enteredWithPass("97701")
        CompositeRoutes.addLotPopup(97700, "Pay at the gate", "This lot takes its fee at the exit", "PAYMENT_ONSITE")
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97701", null)) { activity ->
            lateinit var popup: View
            // popup is assigned inside the condition, and the wait returns only once it is
            // assigned, so it is set before it is read.
            waitUntil({ dialogs(activity).flatMap { texts(it) } }) {
                dialogs(activity).firstOrNull { d -> texts(d).any { "Pay at the gate" in it } }?.also { popup = it } != null
            }
            assertTrue(texts(popup).any { "This lot takes its fee at the exit" in it })
            val payOnSite = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_parking_lot_dialog_positive_payment_on_site)
            // Tapping the popup's on-site payment button must open the same reasons list that the
            // cancel row opens. The test ends once the first reason row is showing.
            tap(popup) { payOnSite in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }

            // The cancel's reasons follow, as from the cancel row (the test above).
            val reason = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason1)
            // Reason rows are plain views, so they are matched by TextView text across every view
            // of each showing dialog.
            waitUntil({ dialogs(activity).flatMap { views(it) }.mapNotNull { (it as? TextView)?.text } }) {
                dialogs(activity).flatMap { views(it) }.any { (it as? TextView)?.text?.toString() == reason }
            }
        }
    }

    @Test
    fun aParkedValetCarsExitIsRequestedFromItsExitInfo() {
        // A valet booking in PARKING state. Its two trailing numbers are 3 and 12 here, and 0 and
        // 0 in the next test.
        CompositeRoutes.addValetBooking("97601", "Harbor Valet", "Harbor valet day", 20000, "PARKING", 3, 12)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "VALET", "97601", null)) { activity ->
            val root = { activity.window.decorView }
            val exitInfo = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_main_action_check_exit_info)
            waitUntil({ texts(root()) }) { texts(root()).any { exitInfo in it } }

            tap(root()) { exitInfo in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
            val confirm = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_dialog_confirm)
            lateinit var dialog: View
            // Waits for the dialog holding the confirm label and keeps its window, so the confirm
            // tap searches only that dialog.
            waitUntil({ dialogs(activity) }) {
                dialogs(activity).firstOrNull { texts(it).any { confirm in it } }?.also { dialog = it } != null
            }
            tap(dialog) { confirm in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }

            val requested = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_exit_request)
            waitUntil({ texts(root()) }) { texts(root()).any { requested in it } }
            // After the request, the server status must be EXIT_REQUEST, the latest toast must
            // show the success text, and the exit-info action must be gone from the screen.
            assertEquals("EXIT_REQUEST", CompositeRoutes.booking("97601")["status"])
            assertEquals(activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_success),
                ShadowToast.getLatestToast().view!!.findViewById<TextView>(ViewIds.tv_toast_message)!!.text.toString())
            assertFalse(texts(root()).any { exitInfo in it })
        }
    }

    @Test
    fun anExitRequestForACarTheValetAlreadyBringsOutShowsItsNewStateWithoutAnError() {
        CompositeRoutes.addValetBooking("97602", "Harbor Valet", "Harbor valet day", 20000, "PARKING", 0, 0)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        onBooking(CompositeBookingActivity.newIntent(app, "VALET", "97602", null)) { activity ->
            val root = { activity.window.decorView }
            val exitInfo = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_main_action_check_exit_info)
            waitUntil({ texts(root()) }) { texts(root()).any { exitInfo in it } }
            // The server moves the car to EXITING only after the screen has loaded. The screen
            // still offers exit info, but the server is no longer in PARKING when the request
            // arrives.
            CompositeRoutes.moveValet("97602", "EXITING")

            tap(root()) { exitInfo in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
            val confirm = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_dialog_confirm)
            lateinit var dialog: View
            waitUntil({ dialogs(activity) }) {
                dialogs(activity).firstOrNull { texts(it).any { confirm in it } }?.also { dialog = it } != null
            }
            tap(dialog) { confirm in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }

            val exiting = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_valet_status_exiting)
            waitUntil({ texts(root()) }) { texts(root()).any { exiting in it } }
            val failed = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_check_exit_info_request_fail)
            // No showing dialog may carry the failure text. Both Compose semantics texts and plain
            // TextViews are checked, since a dialog may use either.
            assertFalse(dialogs(activity).any { d -> (texts(d) + views(d).mapNotNull { (it as? TextView)?.text?.toString() }).any { failed in it } })
            assertEquals("EXITING", CompositeRoutes.booking("97602")["status"])
        }
    }

    /**
     * The payment change: the booking's card (one the member no longer holds) is changed in the host's payment sheet
     * to a card of the member's; the PIN confirmed, the stand-in's pick holds that card and the screen shows it.
     */
    @Test
    fun theBookingsPaymentIsChangedToAnotherCardAfterThePin() {
        CompositeRoutes.addParkingBooking("call-97505", "97505", 97500, "Harbor Lot", "Harbor weekend ticket", 8000,
            "ENTERED", "2026-12-17T10:00:00", false)
        val app = AccountHost.logIn("driver")
        ScreenHost.start(app)
        ScreenHost.themed(app, CompositeBookingActivity::class.java)
        // The member's cards at the billing stand-in (a card linked first if an earlier test left none).
        val billing = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/billing/v1/payments/methods"
        // Reads the member's card methods from the billing endpoint on every call, as pairs of
        // autopay_card_key and display name.
        val cards = {
            com.google.gson.JsonParser.parseString(java.net.URL(billing).readText()).asJsonObject["card"].asJsonObject["methods"]
                .asJsonArray.map { it.asJsonObject["autopay_card_key"].asString to it.asJsonObject["display_method_name_message"].asString }
        }
        // A card is linked only when the list is empty, so the payment sheet always has a card
        // named to pick.
        if (cards().isEmpty()) PaymentRoutes.linkCard("Harbor Card", "9705")
        onBooking(CompositeBookingActivity.newIntent(app, "PARKING", "97505", null)) { activity ->
            val root = { activity.window.decorView }
            val select = activity.getString(StringIds.base_payment_select_title)
            // The price line opens the price detail, whose payment row (no card chosen: the booking's card is one the
            // member no longer holds) opens the host's payment sheet.
            val priceDetail = listOf(NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_default,
                NaviVerticalStringIds.navi_vertical_composite_booking_price_detail_available_prefix).map { activity.getString(it) }
            // The price line shows one of two labels, so the tap matches a node whose text
            // contains either string.
            tap(root()) { node -> priceDetail.any { it in node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() } }
            tap(root()) { select in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
            // Each PaymentSheet click is preceded by a reset, so back-to-back clicks are not held
            // back by a stored click time.
            resetThrottles()
            PaymentSheet.click("Pay card")
            resetThrottles()
            PaymentSheet.click(activity.getString(StringIds.payment_setup_dialog_apply))
            var pin: ShadowActivity.IntentForResult? = null
            waitUntil({ pin }) {
                // Each poll drains the started-for-result queue until it reaches an intent whose
                // data string contains pin. Intents taken before the match are discarded.
                pin = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.dataString?.contains("pin") == true }
                pin != null
            }
            // Answering with PrilaZaResult.Success under data completes the PIN step.
            shadowOf(activity).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

            val done = activity.getString(NaviVerticalStringIds.navi_vertical_composite_booking_select_payment_success_popup_title)
            lateinit var dialog: View
            waitUntil({ dialogs(activity).flatMap { texts(it) } }) {
                dialogs(activity).firstOrNull { d -> texts(d).any { done in it } }?.also { dialog = it } != null
            }
            val kept = CompositeRoutes.booking("97505")
            // single finds the member's card whose key the booking now holds. It fails if that key
            // matches no card or more than one.
            val card = cards().single { it.first == kept["autopay_card_key"] }
            assertEquals("CARD", kept["payment_method_type"])

            // Confirmed, the screen loads the booking again and shows the card it is now paid with.
            val ok = activity.getString(NaviVerticalStringIds.navi_vertical_confirm)
            tap(dialog) { ok in it.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
            // After OK, the new card's display name must appear on the screen.
            waitUntil({ texts(root()) }) { texts(root()).any { card.second in it } }
        }
    }

    /** Runs [block] on the booking screen [intent] opens, its endless loading animation held as in the first test. */
    private fun onBooking(intent: Intent, block: (CompositeBookingActivity) -> Unit) {
        // Installed for every screen this helper opens, so failures from any thread are kept in
        // failure until the next wait.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        Settings.Global.putFloat(org.robolectric.RuntimeEnvironment.getApplication().contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        // setup runs the activity through create, start and resume before block receives it.
        val booking = Robolectric.buildActivity(CompositeBookingActivity::class.java, intent).setup()
        try {
            block(booking.get())
        } finally {
            booking.pause().stop().destroy()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** Taps the first clickable compose node under [root] that [which] picks, past the app's process-wide click throttles. */
    private fun tap(root: View, which: (SemanticsNode) -> Boolean) {
        // Resets the throttles first, then waits until a clickable node matches and invokes its
        // OnClick action. On timeout, the texts under root are reported.
        resetThrottles()
        lateinit var node: SemanticsNode
        waitUntil({ texts(root) }) {
            nodes(root).firstOrNull { it.config.contains(SemanticsActions.OnClick) && which(it) }?.also { node = it } != null
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the row [text] of the list sheet the screen shows (a view list, its rows debounced process-wide). */
    private fun tapRow(activity: CompositeBookingActivity, text: String) {
        lateinit var row: View
        // A TextView is matched by exact text. The row is then its nearest self-or-ancestor that
        // has a click listener, because the text view itself may not be the clickable part.
        waitUntil({ dialogs(activity).flatMap { views(it) }.mapNotNull { (it as? TextView)?.text } }) {
            dialogs(activity).flatMap { views(it) }.firstOrNull { (it as? TextView)?.text?.toString() == text }
                ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.hasOnClickListeners() } }
                ?.also { row = it } != null
        }
        resetThrottles()
        row.performClick()
    }

    /**
     * Zeros three static click-time fields by reflection. Class.forName or getDeclaredField
     * throws, failing the test, if a class or field is absent.
     */
    private fun resetThrottles() {
        listOf("app.ui.compose2.ModifiersKtKt" to "lastClickTime", "app.text.styled.ComposeExtKt" to "lastClickTime",
            "app.ui4.ClickTimestampKt" to "beforeTime").forEach { (owner, field) ->
            Class.forName(owner).getDeclaredField(field).apply { isAccessible = true }.setLong(null, 0L)
        }
    }

    /** The windows of the dialogs the screen shows now. */
    private fun dialogs(activity: CompositeBookingActivity): List<View> =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }

    /**
     * Depth-first list of a view and all its descendants, the view itself first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    /** The next screen of [screen]'s class the app starts. */
    private fun started(screen: Class<*>): Intent {
        // Each poll drains the application's started-activity queue until it finds a match.
        // Intents for other classes taken along the way are lost.
        var intent: Intent? = null
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        waitUntil({ intent }) {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
                ?.also { intent = it } != null
        }
        return intent!!
    }

    /**
     * Every node's text values and content descriptions as strings, in tree order.
     */
    private fun texts(root: View): List<String> = nodes(root).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /**
     * Every Compose root under a view. A view that is itself a root is returned without searching
     * its children.
     */
    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /**
     * Depth-first list of a semantics node and all of its descendants.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Each Compose root is measured and laid out before its semantics are read, since frames are
     * paused and the tree could otherwise lag behind state changes.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots(root).forEach { it.measureAndLayoutForTest() }
        return roots(root).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitUntil(seen: () -> Any?, condition: () -> Boolean) {
        // The 20 s limit is measured with System.nanoTime. Each pass rethrows any stored uncaught
        // failure, advances the main looper by 100 ms, then checks condition, where an exception
        // counts as false.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            failure?.let { throw AssertionError("uncaught", it) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(10)
        }
        // seen is evaluated only here on timeout, to report what was showing instead.
        throw AssertionError("timed out: ${seen()}")
    }
}
