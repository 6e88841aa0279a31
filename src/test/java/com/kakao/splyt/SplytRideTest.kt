package com.kakao.splyt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.api6.LocationPicker
import app.booking.model.BookingLocation
import app.booking.model.BookingResponse
import app.booking.model.ResEventNoti
import app.dialog.OptionDialog
import com.kakao.splyt.presentation.canceled.CanceledFragment
import com.kakao.splyt.presentation.canceled.CanceledScene
import com.kakao.splyt.presentation.canceled.CanceledViewModel
import com.kakao.splyt.presentation.dispatching.DispatchingDialog
import org.robolectric.shadows.ShadowDialog
import app.api5.ApiProvider
import app.booking2.CreateBookingUseCase
import app.booking2.GetBookingUseCase
import app.di.AppKoin
import app.driving.DrivingCallbackHandler
import app.fare.state.FareState
import app.grab.GetGrabProductsUseCase
import app.home4.HomeViewModel
import app.model.Currency
import app.model.Gate
import app.model.Place2
import app.model.ServiceIntro
import app.zalrotix.UsageManualDialogLayout
import unnamed.RenbezaTheme
import app.model.toString
import app.place.toPlace
import app.model.PlaceType
import app.model.Point2
import app.model.UserRole
import app.payment.usecase.LoadPaymentInfoUseCase
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.splyt.presentation.cancel.CancelConfirmFragment
import com.kakao.splyt.presentation.cancel.CancelConfirmViewModel
import com.kakao.splyt.presentation.cancel.CancelScene
import com.kakao.splyt.presentation.chat.ChatFragment
import com.kakao.splyt.presentation.chat.ChatScene
import com.kakao.splyt.presentation.chat.ChatViewModel
import org.robolectric.RuntimeEnvironment
import app.identity.PrilaZaResult
import app.facade.StartupRepository
import app.koin.KoinManager
import app.koin4.HomeKoin
import app.location5.LocationFlowSource
import app.model.RideStatus
import app.model.Stop
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import app.prefs2.CountrySettings
import app.scene.MapScene
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.withState
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.kakao.splyt.presentation.call.CallFragment
import com.kakao.splyt.presentation.call.CallViewModel
import com.kakao.splyt.presentation.complete.BookingCompleteViewModel
import com.kakao.splyt.presentation.complete.CompleteFragment
import com.kakao.splyt.presentation.dispatching.DispatchAction
import com.kakao.splyt.presentation.dispatching.DispatchingFragment
import com.kakao.splyt.presentation.dispatching.DispatchingViewModel
import com.kakao.splyt.presentation.driving.DrivingFragment
import com.kakao.splyt.presentation.driving.DrivingViewModel
import com.kakao.splyt.presentation.driving.EtaState
import com.kakao.splyt.presentation.home.HomeActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.plugin.VerticalPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.GlobalRoutes
import stubserver.PaymentRoutes
import stubserver.StubServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.ServiceLoader

/**
 * Abroad, the rides tile opens the plugin's home at the call screen where the rider
 * stands; a recommended place is the destination, the pick-up is confirmed, the fare estimated
 * and the ride booked behind the payment PIN; dispatching waits for a driver, whose assignment
 * (a status push) leads to driving, which follows the ride to its completion.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class, qualifiers = "w400dp-h800dp")
class SplytRideTest {

    private var restoreLocation: () -> Unit = {}

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        restoreLocation()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A fare abroad is grouped with its currency's separator, a dot for the dong, and amounts pass Int's range. */
    @Test
    fun fareIsGroupedWithTheCurrencysSeparator() {
        val dong = Currency(0, ".", false, "VND", "\u20ab", ",")
        assertEquals("12.000\u20ab", dong.toString(12_000L))
        assertEquals("3.000.000.000\u20ab", dong.toString(3_000_000_000L))
    }

    @Test
    fun rideAbroadIsBookedDispatchedAndDrivenToItsEnd() {
        val plugin = abroad()

        val controller = Robolectric.buildActivity(HomeActivity::class.java, plugin.getCreateCallActivityIntent(12, null)!!).setup()
        try {
            val activity = controller.get()
            val call = viewModelOf<CallViewModel>(waitFor { fragment<CallFragment>(activity) }, "callViewModel")
            // The call screen starts where the rider stands, with places nearby to go to.
            val search = waitUntil(call) { it.scene is MapScene.Search }.scene as MapScene.Search
            assertEquals("Dragon Bridge", search.pickUpPlace!!.name)

            // The destination box lists the recommended places; one is picked as the destination.
            call.requestSearchExpandedScene(search, Stop.DropOff())
            val expanded = waitUntil(call) { (it.scene as? MapScene.SearchExpanded)?.recommendationList?.isNotEmpty() == true }
                .scene as MapScene.SearchExpanded
            val index = expanded.recommendationList.indexOfFirst { it.name == "Marble Mountains" }
            call.onRecommendationButtonClick(expanded, expanded.focusLocationType, expanded.recommendationList[index], index)
            // The pick-up at the rider's position is confirmed on the map, then the fares are estimated.
            val adjust = waitUntil(call) { it.scene is MapScene.AdjustPlace }.scene as MapScene.AdjustPlace
            assertEquals("Marble Mountains", adjust.dropOffPlace.name)
            call.requestCatalogSceneFromAdjustPlace(adjust, CameraPositionState(CameraPosition(LatLng(16.0612, 108.2272), 16f, 0f, 0f)))
            val catalog = waitUntil(call) { it.scene is MapScene.Catalog }.scene as MapScene.Catalog
            assertEquals(listOf("Standard", "Van"), catalog.grabProducts.map { it.name })
            // About 7.5 km: 3,000 + 1,200 a km, rounded up to 100, and the service fee.
            assertEquals(12_000L + 1_000L, catalog.selectedGrabProduct.actualFare)

            // Calling shows the prepayment terms; agreed, the payment PIN confirms the booking.
            call.onRequestBookingClick(catalog)
            val prepay = waitUntil(call) { it.dialog is FareState.PrePayInfo }.dialog as FareState.PrePayInfo
            call.requestPin(true, prepay.paymentInfoVo)
            var pin: ShadowActivity.IntentForResult? = null
            waitFor {
                pin = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
                pin
            }
            shadowOf(activity).receiveResult(pin!!.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))

            // Dispatching waits for a driver for the booked ride.
            val dispatching = viewModelOf<DispatchingViewModel>(waitFor { fragment<DispatchingFragment>(activity) }, "dispatchingViewModel")
            val booked = waitUntil(dispatching) { (it.scene as? DispatchAction.MainAction)?.bookingData != null }.scene as DispatchAction.MainAction
            val srl = booked.bookingSrl
            assertEquals(RideStatus.REQUEST, booked.bookingData!!.status)
            assertEquals("Marble Mountains", booked.bookingData!!.dropoff.searchKeyword)

            // A driver takes the ride: the status push leads to driving, which shows the driver.
            assertEquals("EnRoute", GlobalRoutes.drive(srl))
            plugin.pushMessageHandler()!!.receiveMessage(GlobalRoutes.ridePush(srl), null)
            val driving = viewModelOf<DrivingViewModel>(waitFor { fragment<DrivingFragment>(activity) }, "drivingViewModel")
            val enRoute = waitUntil(driving) { (it.scene as? EtaState.MainState2)?.bookingData?.status == RideStatus.EN_ROUTE }
                .scene as EtaState.MainState2
            assertEquals("VN-" + (srl % 1000), enRoute.driver!!.carNumber)

            // On board, then at the destination: the ride ends on the completion screen.
            repeat(3) { GlobalRoutes.drive(srl) }
            plugin.pushMessageHandler()!!.receiveMessage(GlobalRoutes.ridePush(srl), null)
            waitUntil(driving) { (it.scene as? EtaState.MainState2)?.bookingData?.status == RideStatus.ON_BOARD }
            assertEquals("Completed", GlobalRoutes.drive(srl))
            plugin.pushMessageHandler()!!.receiveMessage(GlobalRoutes.ridePush(srl), null)
            val complete = viewModelOf<BookingCompleteViewModel>(waitFor { fragment<CompleteFragment>(activity) }, "completeViewModel")
            assertTrue(activity.supportFragmentManager.fragments.none { it is DrivingFragment })
            // The receipt: the journey and the fare paid in advance.
            val receipt = waitUntil(complete) { it.scene.operationTime.isNotEmpty() }.scene
            assertEquals("Dragon Bridge" to "Marble Mountains", receipt.pickUpSearchKeyword to receipt.dropOffSearchKeyword)
            assertTrue(receipt.prePayedCharge, receipt.prePayedCharge.contains("13,000"))
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Outside the served area the call screen says so where the rider stands, and the history does not call from there. */
    @Test
    fun outsideTheServedAreaTheCallScreenWarns() {
        // In Hue, 80 km from Da Nang: the country is served, the city not.
        val plugin = abroad(Location(16.4637, 107.5909))
        val controller = Robolectric.buildActivity(HomeActivity::class.java, plugin.getCreateCallActivityIntent(12, null)!!).setup()
        try {
            val activity = controller.get()
            val call = viewModelOf<CallViewModel>(waitFor { fragment<CallFragment>(activity) }, "callViewModel")
            val search = waitUntil(call) { it.scene is MapScene.Search }.scene as MapScene.Search
            assertEquals("Rides are served within 40 km of Da Nang.", search.warnMessage)
            val place = search.recommendationList.first()
            call.onPlaceHistoryClick(search, place, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(search, withState(call) { it.scene })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The active ride (a driver on the way) opens driving: the rider chats with the driver, then
     * cancels from driving's cancel screen, which shows the fee of a late cancel.
     */
    @Test
    fun activeRideOpensDrivingWhereTheRiderChatsThenCancels() {
        val plugin = abroad()
        val koin = AppKoin.splytKoinInstance.koin
        // Booked as the call screen books it, and taken by a driver.
        val srl = book()
        assertEquals("EnRoute", GlobalRoutes.drive(srl))

        val controller = openActiveRide(plugin, srl)
        try {
            val activity = controller.get()
            val driving = viewModelOf<DrivingViewModel>(waitFor { fragment<DrivingFragment>(activity) }, "drivingViewModel")
            waitUntil(driving) { (it.scene as? EtaState.MainState2)?.driver != null }

            // The chat: what the rider writes reaches the driver, and the driver's answer shows.
            driving.requestChat()
            val chat = viewModelOf<ChatViewModel>(waitFor { fragment<ChatFragment>(activity) }, "chatViewModel")
            val scene = waitUntil(chat) { it.scene is ChatScene.MainScene }.scene as ChatScene.MainScene
            chat.requestSendDirectMessage(activity, scene, "I am at the market entrance")
            waitFor { GlobalRoutes.rideSentByRider(srl).takeIf { "I am at the market entrance" in it } }
            plugin.pushMessageHandler()!!.receiveMessage(GlobalRoutes.rideSay(srl, "Toi den ngay"), null)
            waitUntil(chat) { s ->
                (s.scene as? ChatScene.MainScene)?.messageList.orEmpty().any { it.writer == UserRole.DRIVER && it.contents.original?.text == "Toi den ngay" }
            }

            // Back on driving, its cancel leads to the cancel screen, which shows the fee of a late cancel.
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { fragment<DrivingFragment>(activity)?.takeIf { fragment<ChatFragment>(activity) == null } }
            DrivingCallbackHandler(driving, viewModelOf<HomeViewModel>(activity, "viewModel")).onCancelClick()
            val cancel = viewModelOf<CancelConfirmViewModel>(waitFor { fragment<CancelConfirmFragment>(activity) }, "cancelConfirmViewModel")
            val main = waitUntil(cancel) { it.scene is CancelScene.Main }.scene as CancelScene.Main
            assertEquals(listOf("Plans changed", "The driver is not coming", "Other"), main.cancelReasons.map { it.title })
            assertTrue(main.consumerFare, main.consumerFare.contains("1,000"))
            cancel.requestCancel(srl, main.cancelReasons.first().reasonId, null)
            waitUntil(cancel) { it.requestCancel is Success }
            // Cancelled, the app opens a new call over the home.
            val opened = mutableListOf<Intent>()
            waitFor {
                opened += generateSequence { shadowOf(activity).nextStartedActivity }
                opened.firstOrNull { it.component?.className == HomeActivity::class.java.name }
            }
            assertEquals(RideStatus.CANCELED, runBlocking { koin.get<GetBookingUseCase>()(srl) }.status)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A campaign banner on driving that opens the browser but names no page, tapped, leaves driving running. */
    @Test
    fun bannerWithoutAPageLeavesDrivingRunning() {
        val plugin = abroad()
        val srl = book()
        assertEquals("EnRoute", GlobalRoutes.drive(srl))
        GlobalRoutes.rideBanner(31, "Da Nang night market", "WEBBROWSER", null)
        val crashes = Thread.getDefaultUncaughtExceptionHandler()
        var crash: Throwable? = null
        val controller = openActiveRide(plugin, srl)
        try {
            val activity = controller.get()
            val driving = viewModelOf<DrivingViewModel>(waitFor { fragment<DrivingFragment>(activity) }, "drivingViewModel")
            val banner = waitUntil(driving) { !it.bannerList().isNullOrEmpty() }.bannerList()!!.single()
            assertEquals("Da Nang night market", banner.titleWide)

            // As on a device, an intent no activity resolves throws, and what the app does not catch ends it.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); crash = e }
            // The banner's tap, as the screen hands it on; opened, the screen lets the banner go.
            DrivingCallbackHandler(driving, viewModelOf<HomeViewModel>(activity, "viewModel")).onBannerClick(banner)
            waitFor { crash ?: withState(driving) { it.executeBannerScheme as? Fail<*> } }
            assertEquals(null, crash)
            assertTrue(fragment<DrivingFragment>(activity) != null)
        } finally {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false)
            Thread.setDefaultUncaughtExceptionHandler(crashes)
            GlobalRoutes.endRideCampaign()
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The destination typed into the call screen's search is found among the places of the rider's country, and set. */
    @Test
    fun destinationTypedIntoTheSearchIsSet() {
        val plugin = abroad()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, plugin.getCreateCallActivityIntent(12, null)!!).setup()
        try {
            val call = viewModelOf<CallViewModel>(waitFor { fragment<CallFragment>(controller.get()) }, "callViewModel")
            val search = waitUntil(call) { it.scene is MapScene.Search }.scene as MapScene.Search
            call.requestSearchExpandedScene(search, Stop.DropOff())
            val expanded = waitUntil(call) { it.scene is MapScene.SearchExpanded }.scene as MapScene.SearchExpanded
            call.onSearchClick(expanded, "marble")
            val found = waitUntil(call) { (it.scene as? MapScene.SearchExpanded)?.latestSearchKeyword == "marble" }.scene as MapScene.SearchExpanded
            assertEquals(listOf("Marble Mountains"), found.placeList!!.map { it.name })
            // The result's set button, as the search list hands it on.
            call.onPlaceButtonClick(found, found.focusLocationType, found.placeList!![0].toPlace(), false, 0)
            val adjust = waitUntil(call) { it.scene is MapScene.AdjustPlace }.scene as MapScene.AdjustPlace
            assertEquals("vn-marble-mountains", adjust.dropOffPlace.placeId)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The estimated products are listed on the call screen, the selected one with its seats on the line below its name. */
    @Test
    fun estimatedProductsAreListedWithTheirSeats() {
        val plugin = abroad()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, plugin.getCreateCallActivityIntent(12, null)!!).setup()
        try {
            val activity = controller.get()
            val call = viewModelOf<CallViewModel>(waitFor { fragment<CallFragment>(activity) }, "callViewModel")
            val search = waitUntil(call) { it.scene is MapScene.Search }.scene as MapScene.Search
            call.requestSearchExpandedScene(search, Stop.DropOff())
            val expanded = waitUntil(call) { (it.scene as? MapScene.SearchExpanded)?.recommendationList?.isNotEmpty() == true }
                .scene as MapScene.SearchExpanded
            val index = expanded.recommendationList.indexOfFirst { it.name == "Marble Mountains" }
            call.onRecommendationButtonClick(expanded, expanded.focusLocationType, expanded.recommendationList[index], index)
            val adjust = waitUntil(call) { it.scene is MapScene.AdjustPlace }.scene as MapScene.AdjustPlace
            call.requestCatalogSceneFromAdjustPlace(adjust, CameraPositionState(CameraPosition(LatLng(16.0612, 108.2272), 16f, 0f, 0f)))
            waitUntil(call) { it.scene is MapScene.Catalog }
            // The row's second line (description and pick-up time) sizes its text to fit the row.
            waitFor { textsShown(activity).firstOrNull { it.startsWith("Up to 4 passengers") } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** No driver takes the ride: dispatching says so, and calling again estimates the same ride anew on the call screen. */
    @Test
    fun rideNoDriverTookIsCalledAgainFromTheSamePlaces() {
        val plugin = abroad()
        val srl = book()
        val controller = openActiveRide(plugin, srl)
        try {
            val activity = controller.get()
            val dispatching = viewModelOf<DispatchingViewModel>(waitFor { fragment<DispatchingFragment>(activity) }, "dispatchingViewModel")
            waitUntil(dispatching) { (it.scene as? DispatchAction.MainAction)?.bookingData != null }
            assertEquals("DriverNotFound", GlobalRoutes.noDriver(srl))
            plugin.pushMessageHandler()!!.receiveMessage(GlobalRoutes.ridePush(srl), null)
            waitUntil(dispatching) { it.dialog is DispatchingDialog.DriverNotFound }

            tap(activity, "Call again")
            val call = viewModelOf<CallViewModel>(waitFor { fragment<CallFragment>(activity) }, "callViewModel")
            val catalog = waitUntil(call) { it.scene is MapScene.Catalog }.scene as MapScene.Catalog
            assertEquals("Han Market" to "My Khe Beach", catalog.pickUpPlace.name to catalog.dropOffPlace.name)
            assertEquals(listOf("Standard", "Van"), catalog.grabProducts.map { it.name })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The driver left without the rider: the canceled screen shows the no-show fee, and the rider's claim reaches the server. */
    @Test
    fun noShowIsClaimedFromTheCanceledScreen() {
        val plugin = abroad()
        val srl = book()
        repeat(3) { GlobalRoutes.drive(srl) }
        assertEquals("NoShow", GlobalRoutes.noShow(srl))
        val controller = openActiveRide(plugin, srl)
        try {
            val activity = controller.get()
            val canceled = viewModelOf<CanceledViewModel>(waitFor { fragment<CanceledFragment>(activity) }, "canceledViewModel")
            val main = waitUntil(canceled) { it.scene is CanceledScene.Main }.scene as CanceledScene.Main
            assertEquals(ResEventNoti.EventType.CUSTOMER_NOSHOW, main.unexpectedReason)
            assertTrue(main.cancelFee, main.cancelFee!!.contains("6,000"))

            tap(activity, "Claim")
            val claim = waitFor { ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().lastOrNull { it.isShowing } }
            assertEquals("Not a no-show?", claim.binding.tvTitleGeneral.text.toString())
            // Its positive answer files the claim.
            claim.positiveButton.performClick()
            waitFor { GlobalRoutes.rideClaims(srl).takeIf { it.isNotEmpty() } }
            assertEquals(listOf(mapOf("question_srl" to 9L, "answer_srls" to listOf(92L))), GlobalRoutes.rideClaims(srl))
            // Claimed, the ride is closed and a new call opens.
            waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == HomeActivity::class.java.name } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A booking's answer and a pick-up gate pass whole through Java serialization, as a Bundle's Serializable does. */
    @Test
    fun bookingAndGatePassThroughSerialization() {
        val pickUp = BookingLocation(16.0683, 108.2240, "119 Tran Phu", "vn-han-market", PlaceType.GOOGLE)
        val dropOff = BookingLocation(16.0600, 108.2470, "Vo Nguyen Giap", "vn-my-khe", PlaceType.GOOGLE)
        listOf(BookingResponse(7L, pickUp, dropOff, "REQUESTED"), Gate("Gate 2", Point2(16.0683, 108.2240))).forEach { value ->
            val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(value) } }.toByteArray()
            assertEquals(value, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
        }
    }

    /** A ride from Han Market to My Khe Beach, booked as the call screen books it. */
    private fun book(): Long {
        val koin = AppKoin.splytKoinInstance.koin
        val pickUp = Place2("Han Market", "119 Tran Phu", Point2(16.0683, 108.2240), "vn-han-market", PlaceType.GOOGLE, Place2.PlaceSource.SEARCH)
        val dropOff = Place2("My Khe Beach", "Vo Nguyen Giap", Point2(16.0600, 108.2470), "vn-my-khe", PlaceType.GOOGLE, Place2.PlaceSource.SEARCH)
        return runBlocking {
            val product = koin.get<GetGrabProductsUseCase>()(pickUp, dropOff).first()
            koin.get<CreateBookingUseCase>()(pickUp, dropOff, product.srl, koin.get<LoadPaymentInfoUseCase>()(product.actualFare)).bookingId
        }
    }

    /** The app told of the rider's active ride opens the plugin's home at the ride's screen. */
    private fun openActiveRide(plugin: VerticalPlugin, srl: Long): org.robolectric.android.controller.ActivityController<HomeActivity> {
        plugin.onActiveCall(srl.toString(), null)
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val intent = started.firstOrNull { it.component?.className == HomeActivity::class.java.name } ?: throw AssertionError(started.toString())
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
    }

    /**
     * Clicks what the activity's Compose content or a dialog it shows reads as [text]: the
     * clickable node holding the text.
     */
    private fun tap(activity: Activity, text: String) {
        val node = waitFor {
            val windows = listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }
            windows.asReversed().firstNotNullOfOrNull { decor ->
                roots(decor).firstNotNullOfOrNull { root ->
                    // The test window is never drawn, and Compose lays out changed content in its draw pass.
                    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
                    root.measureAndLayoutForTest()
                    all(root.semanticsOwner.rootSemanticsNode).firstOrNull { n ->
                        n.config.getOrNull(SemanticsActions.OnClick) != null &&
                            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
                    }
                }
            }
        }
        // The click a tap (or an accessibility service) gives the node.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** What the activity's Compose content reads as text, laid out as it stands (the test window is never drawn). */
    private fun textsShown(activity: Activity): List<String> = roots(activity.window.decorView).flatMap { root ->
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        root.measureAndLayoutForTest()
        all(root.semanticsOwner.rootSemanticsNode).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Abroad, with the rider's card: the plugin of rides abroad, created as the app creates its
     * plugins (a new one each test, so it holds this test's application).
     */
    private fun abroad(here: Location = Location(16.0612, 108.2272)): VerticalPlugin {
        StubServer.start()
        mapsOnDevice()
        // The dispatching screen animates without end: frames come only as the test lets time pass.
        ShadowChoreographer.setPaused(true)
        val host = KoinManager.getKoin()
        // The phone is on a Vietnamese network, and the startup the host home loads lists the countries of rides abroad.
        host.get<CountrySettings>().lastNetworkCountryIso = "vn"
        runBlocking { HomeKoin.homeKoinInstance.koin.get<StartupRepository>().getStartup(refresh = true) }
        assertEquals(listOf("vn"), host.get<CountrySettings>().roamingCountries)
        standAt(here)
        payWithCard()
        val plugin = ServiceLoader.load(VerticalPlugin::class.java, VerticalPlugin::class.java.classLoader).first { it.id == "SPLYT" }
        plugin.onCreate(host.get<ApiProvider> { parametersOf(plugin) })
        return plugin
    }

    /**
     * Play services' map factories, which a device loads (none here): a marker icon or a camera
     * move wraps what it was made from.
     */
    private fun mapsOnDevice() {
        for ((owner, delegate) in listOf(
            BitmapDescriptorFactory::class.java to "com.google.android.gms.internal.maps.zzk",
            CameraUpdateFactory::class.java to "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate",
        )) {
            val type = Class.forName(delegate)
            val proxy = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args?.get(0)
                    "toString" -> delegate
                    else -> if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(args?.firstOrNull() ?: method.name) else null
                }
            }
            owner.getMethod("zza", type).invoke(null, proxy)
        }
    }

    /** The rider's card, last used for rides abroad, as a payment there leaves it. */
    private fun payWithCard() {
        val host = KoinManager.getKoin()
        val payments = host.get<PaymentService>()
        fun card() = runBlocking { payments.apply { invalidateCache() }.getPaymentProviders("SPLYT", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]?.methods?.firstOrNull { it.name.toString() == "Travel Card 7777" }
        val card = card() ?: PaymentRoutes.linkCard("Travel Card", "7777").let { card()!! }
        host.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("SPLYT", card.id)
    }

    /** The device stands at [here]: the host's location picker reads it (the fused client needs Play services). */
    private fun standAt(here: Location) {
        val picker = KoinManager.getKoin().get<LocationPicker>()
        val field = picker.javaClass.getDeclaredField("locationProvider").apply { isAccessible = true }
        val deviceLocation = field.get(picker)
        field.set(picker, object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.just(here)
            override val location: Single<Location?> = Single.just(here)
            override val locationUpdates: Flowable<Location?> = Flowable.just(here)
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        })
        restoreLocation = { field.set(picker, deviceLocation) }
    }

    private inline fun <reified F : Fragment> fragment(activity: FragmentActivity): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    /** The screen's own view model, as its delegate made it. */
    @Suppress("UNCHECKED_CAST")
    private fun <VM> viewModelOf(screen: Any, name: String): VM =
        (screen.javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>).value as VM

    private fun <S : MavericksState> waitUntil(viewModel: MavericksViewModel<S>, condition: (S) -> Boolean): S =
        try {
            waitFor { withState(viewModel) { it }.takeIf(condition) }
        } catch (e: AssertionError) {
            throw AssertionError(withState(viewModel) { it }.toString())
        }

    private fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** The service guide's cards scroll each on its own: scrolling the first leaves the next, showing at the edge, at its top. */
    @Test
    fun serviceGuideCardsScrollEachOnItsOwn() {
        val intro = ServiceIntro("Book a ride abroad", "Pick the destination, confirm the pick-up and book.", "")
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        try {
            // Narrow (the box lets the width hold), so each square card is shorter than its text and picture and scrolls.
            activity.setContentView(ComposeView(activity).apply {
                setContent { RenbezaTheme { Box { UsageManualDialogLayout(listOf(intro, intro, intro), {}, Modifier.width(200.dp)) } } }
            })
            // The cards' scrolling columns (the dialog's clickable backdrop merges them, so read unmerged), by node id.
            fun scrolls() = roots(activity.window.decorView).flatMap { root ->
                @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
                root.measureAndLayoutForTest()
                all(root.semanticsOwner.unmergedRootSemanticsNode)
            }.filter { SemanticsProperties.VerticalScrollAxisRange in it.config }
                .associate { it.id to it }
            val cards = waitFor { scrolls().takeIf { it.size >= 2 } }.keys.toList()
            scrolls().getValue(cards[0]).config[SemanticsActions.ScrollBy].action!!.invoke(0f, 50f)
            waitFor { scrolls().getValue(cards[0]).takeIf { it.config[SemanticsProperties.VerticalScrollAxisRange].value() > 0f } }
            assertEquals(0f, scrolls().getValue(cards[1]).config[SemanticsProperties.VerticalScrollAxisRange].value(), 0f)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
