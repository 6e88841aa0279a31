package com.kakao.japantaxi

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api6.LocationPicker
import app.category.CategoryRepository
import app.koin4.HomeKoin
import plugin.router.PluginRouter
import kotlinx.coroutines.flow.first
import androidx.test.core.app.ApplicationProvider
import app.endpoint.PluginRegistry
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.HistoryRepository
import com.kakao.japantaxi.core.repository.PlaceRepository
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.presentation.adjust.AdjustPickupActivity
import com.kakao.japantaxi.presentation.call.CallActivity
import com.kakao.japantaxi.presentation.charge.ChargeFragment
import com.kakao.japantaxi.presentation.dispatching.DispatchingActivity
import com.kakao.japantaxi.presentation.driving.DrivingActivity
import com.kakao.japantaxi.presentation.journey.JourneyActivity
import com.kakao.japantaxi.presentation.place.PlaceActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.plugin.VerticalPlugin
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.JapanTaxiRoutes
import stubserver.PaymentRoutes
import stubserver.StubServer
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy

/**
 * Through the screens, as the app joins them: Home's travel tab lists the service
 * and the plugin the app created at its start opens its call home for it; the destination searched
 * and tapped, the pickup confirmed, the journey estimated, the call fee paid with the rider's card
 * (a coupon code typed on the fee's sheet taken off it), dispatching hears of the taxi by push and
 * driving follows the ride to its end, on the stand-in Japan taxi server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiCallTest {

    private val koin get() = JapanTaxiKoinContext.koin
    private var restoreLocation: () -> Unit = {}
    private var restoreMarkers: () -> Unit = {}
    private var srl = -1L
    /** The screens a test opened, closed after it so none goes on observing the plugin's state. */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubServer.start()
        // The rider granted what the app asks for at its start (else each screen sends them to the permission screen).
        val context = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(context).grantPermissions(*requested.orEmpty())
        drawMarkersWithoutMapsModule()
        koin.get<ActiveBookingStore>().bookingId = null
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { runCatching { it.destroy() } }
        restoreLocation()
        restoreMarkers()
        if (srl > 0 && JapanTaxiRoutes.status(srl) != "Completed") {
            runCatching { runBlocking { koin.get<BookingRepository>().cancelBooking(srl) } }
        }
        koin.get<ActiveBookingStore>().bookingId = null
        koin.get<BookingRepository>().apply {
            pickup = null
            dropOff = null
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** From Home's travel tab to the ride's end, which the rider confirms. */
    @Test
    fun taxiCalledFromHomesTravelTabIsFollowedToTheRideEnd() {
        standAt(Location(35.6813, 139.7670))
        payWithCard()

        // Home's travel tab lists the service; opened, its plugin gives the call home, where the rider stands.
        val home = HomeKoin.homeKoinInstance.koin
        val catalog = home.get<CategoryRepository>()
        val travel = runBlocking { catalog.refreshTabCategories(); catalog.tabCategories().first() }
            .entries.first { it.key.code == "TRAVEL" }.value.sections.flatMap { it.categories }
        val category = travel.first { it.code == "JAPAN_TAXI" }
        val entry = home.get<PluginRouter>().getProductIntents(ApplicationProvider.getApplicationContext(), category, null).single()
        assertEquals(CallActivity::class.java.name, entry.component?.className)
        val homeController = Robolectric.buildActivity(CallActivity::class.java, entry).setup().also { screens += it }
        val callHome = homeController.get()
        waitFor { callHome.requireViewById<TextView>(R.id.origin_title).text?.toString()?.takeIf { it.endsWith("Tokyo Station") } }

        // The destination bar opens the place search; the tower typed and tapped is the drop-off.
        callHome.requireViewById<View>(R.id.destination).performClick()
        val place = open(callHome, PlaceActivity::class.java)
        val search = place.requireViewById<EditText>(R.id.search)
        search.setText("tower")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = place.requireViewById<RecyclerView>(R.id.list)
        waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        row(list, 0).performClick()
        waitFor { place.isFinishing.takeIf { it } }

        // Back on the home the ride is set: the pickup's adjustment, kept as placed.
        homeController.pause().resume()
        val adjust = open(callHome, AdjustPickupActivity::class.java)
        adjust.requireViewById<View>(R.id.submit).performClick()

        // The journey's fare estimate, then the call fee sheet paid with the card.
        val journey = open(adjust, JourneyActivity::class.java)
        val fare = journey.requireViewById<TextView>(R.id.estimated_fare_range)
        waitFor { fare.text.toString().takeIf { it.isNotEmpty() } }
        journey.requireViewById<View>(R.id.call).performClick()
        val charge = waitFor { journey.supportFragmentManager.fragments.filterIsInstance<ChargeFragment>().firstOrNull()?.dialog }
        val fee = charge.requireViewById<TextView>(R.id.roaming_charge)
        waitFor { fee.text.toString().takeIf { "420" in it } }
        charge.requireViewById<View>(R.id.pay_roaming_charge).performClick()

        val dispatching = open(journey, DispatchingActivity::class.java)
        srl = koin.get<ActiveBookingStore>().bookingId!!
        assertEquals("Tokyo Tower", runBlocking { koin.get<BookingRepository>().getBooking(srl) }.startEndPlace!!.dropOff!!.name)

        // The taxi company takes the call; its push moves dispatching on to driving.
        JapanTaxiRoutes.assign(srl)
        push()
        val driving = open(dispatching, DrivingActivity::class.java)
        val radio = driving.requireViewById<TextView>(R.id.unique_text)
        waitFor { radio.text?.toString()?.takeIf { (1000 + srl % 1000).toString() in it } }
        val toolbar = driving.requireViewById<Toolbar>(R.id.toolbar_driving)
        assertTrue(toolbar.menu.findItem(R.id.btn_toolbar_cancel) != null)

        // The screen loads the booking as it opens (its model, its start and the assignment's push each ask): all are
        // answered before the taxi moves on, so that none answers the older state after the on-board push's load does.
        val client = koin.get<retrofit2.Retrofit>().callFactory() as okhttp3.OkHttpClient
        waitFor { (client.dispatcher.runningCallsCount() == 0).takeIf { it } }

        // On board, the rider ends the ride from the toolbar and confirms it.
        repeat(3) { JapanTaxiRoutes.drive(srl) }
        push()
        // A load the screen started earlier may still answer the older state after the push's load: the server pushes
        // the on-board state again until the screen shows it.
        var checks = 0
        waitFor { toolbar.menu.findItem(R.id.btn_toolbar_close) ?: run { if (++checks % 20 == 0) push(); null } }
        toolbar.menu.performIdentifierAction(R.id.btn_toolbar_close, 0)
        val confirm = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        confirm.requireViewById<View>(R.id.btn_dialog_right).performClick()
        waitFor { (JapanTaxiRoutes.status(srl) == "Completed" && koin.get<ActiveBookingStore>().bookingId == null).takeIf { it } }
        assertTrue(driving.isFinishing)
    }

    /**
     * The call fee's coupon: on the charge sheet a code the service never issued is refused
     * in the code's dialog with the server's words; an issued one becomes the rider's coupon, picked
     * from the sheet's list, and the ride is charged the fee less its discount.
     */
    @Test
    fun couponEnteredOnTheChargeSheetIsTakenOffTheFee() {
        JapanTaxiRoutes.issueCoupon("OSAKA50", "Half the call fee", "RATE", 50, 150, 0)
        payWithCard()
        runBlocking {
            val places = koin.get<PlaceRepository>()
            koin.get<BookingRepository>().pickup = places.getPlace(Point(35.6812, 139.7671), Place.Source.SEARCH)
            koin.get<BookingRepository>().dropOff = places.getPlace(Point(35.6586, 139.7454), Place.Source.SEARCH)
        }
        val journey = Robolectric.buildActivity(JourneyActivity::class.java).setup().also { screens += it }.get()
        waitFor { journey.requireViewById<TextView>(R.id.estimated_fare_range).text.toString().takeIf { it.isNotEmpty() } }
        journey.requireViewById<View>(R.id.call).performClick()
        val sheet = waitFor { journey.supportFragmentManager.fragments.filterIsInstance<ChargeFragment>().firstOrNull()?.dialog }
        val couponType = sheet.requireViewById<TextView>(R.id.coupon_type)
        waitFor { couponType.text.toString().takeIf { it == journey.getString(R.string.base_coupon_register) } }

        // No coupon yet: the row asks for a code.
        sheet.requireViewById<View>(R.id.coupon_container).performClick()
        val codeDialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it != sheet } }
        val code = codeDialog.requireViewById<EditText>(R.id.coupon_input)
        val add = codeDialog.requireViewById<View>(R.id.btn_dialog_right)
        assertFalse(add.isEnabled)
        code.setText("NOPE")
        add.performClick()
        val error = codeDialog.requireViewById<TextView>(R.id.coupon_error)
        waitFor { error.text.toString().takeIf { it == "This coupon code is not valid." } }
        assertTrue(codeDialog.isShowing)

        code.setText("osaka50")
        // The dialog's buttons take one tap in half a second (its double-tap guard, on the wall clock).
        Thread.sleep(600)
        add.performClick()
        waitFor { codeDialog.isShowing.takeIf { !it } }
        waitFor { couponType.text.toString().takeIf { it == "Half the call fee" } }

        // The row now lists the coupons; the rider picks it again and pays.
        sheet.requireViewById<View>(R.id.coupon_container).performClick()
        val list = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it != sheet && it != codeDialog } }
        views(list.window!!.decorView).first { (it.parent as? RecyclerView) != null && views(it).any { v -> (v as? TextView)?.text?.toString() == "Half the call fee" } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireViewById<View>(R.id.pay_roaming_charge).performClick()
        open(journey, DispatchingActivity::class.java)
        srl = koin.get<ActiveBookingStore>().bookingId!!
        JapanTaxiRoutes.assign(srl)
        repeat(4) { JapanTaxiRoutes.drive(srl) }

        val ride = runBlocking { koin.get<HistoryRepository>().getHistories(null) }.first { it.bookingId == srl }
        assertEquals(270, ride.paymentOrder.amount)
        assertEquals(150, ride.paymentOrder.payments.single().discountAmount)
    }

    /** The screen [from] started last, opened as the system opens it. */
    private fun <T : android.app.Activity> open(from: android.app.Activity, type: Class<T>): T {
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(intent.toString(), type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()
    }

    private fun <T : Any> waitFor(value: () -> T?): T = try {
        JapanTaxiScreens.waitFor(value)
    } catch (e: AssertionError) {
        throw AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), e)
    }

    /** The server's push about the booking's state, as the host hands it to the plugin. */
    private fun push() {
        val plugin = KoinManager.getKoin().get<Map<String, VerticalPlugin>>(PluginRegistry.pluginTable).getValue("JAPAN_TAXI")
        plugin.pushMessageHandler()!!.receiveMessage(JapanTaxiRoutes.statusPush(srl), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The rider's card in the pay app (linked once in this JVM) is the vertical's last used card. */
    private fun payWithCard() {
        val host = KoinManager.getKoin()
        val payments = host.get<PaymentService>()
        fun card() = runBlocking { payments.apply { invalidateCache() }.getPaymentProviders("JAPAN_TAXI", arrayOf(PaymentMethodType2.CARD)) }
            .providers[PaymentMethodType2.CARD]?.methods?.firstOrNull { it.name.toString() == "Japan Card 5555" }
        val card = card() ?: PaymentRoutes.linkCard("Japan Card", "5555").let { card()!! }
        host.get<LastPaymentMethodCache>().setLastUsedPaymentMethod("JAPAN_TAXI", card.id)
    }

    /** The device stands at [here]: the host's location picker reads it (the fused client needs Play services). */
    private fun standAt(here: Location) {
        val picker = koin.get<LocationPicker>()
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

    /**
     * The maps module of Play services, which makes marker images on a device, is not on the
     * test's device: its factory is stood in for by one that wraps the image as it is.
     */
    private fun drawMarkersWithoutMapsModule() {
        val field = BitmapDescriptorFactory::class.java.declaredFields.first { Modifier.isStatic(it.modifiers) && it.type.isInterface }
        field.isAccessible = true
        val deviceFactory = field.get(null)
        restoreMarkers = { field.set(null, deviceFactory) }
        field.set(null, Proxy.newProxyInstance(field.type.classLoader, arrayOf(field.type)) { _, method, args ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap<Any>(args!![0]!!) else null
        })
    }
}
