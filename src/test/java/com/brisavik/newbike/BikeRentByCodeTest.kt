package com.brisavik.newbike

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bike.res.IdResources
import app.identity.PrilaZaResult
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.plugin.di.BikeKoinHolder
import app.riding.RidingArgs
import app.usecase5.BikePaymentInfoLoader
import app.usecase5.LocationMarkersUseCase
import args.AuthArgs
import com.brisavik.newbike.BikeScreens.click
import com.brisavik.newbike.BikeScreens.node
import com.brisavik.newbike.BikeScreens.texts
import com.brisavik.newbike.BikeScreens.waitFor
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.presentation.BikeRidingActivity
import com.brisavik.newbike.presentation.auth.BikeAuthActivity
import com.brisavik.newbike.presentation.auth.BikeAuthContract
import com.brisavik.newbike.presentation.base.widget.EnterCodeCodeView
import com.kakao.taxi.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import timber.log.Timber
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import repository2.TripService
import app.paymentmethod.repository.PaymentService
import payment4.PaymentProviders.PaymentMethodType2
import stubserver.BikeRoutes
import stubserver.PaymentRoutes
import com.kakao.t.library.core.model.Location as CoreLocation

/**
 * The bike home's rent button opens the unlock flow; the rider picks the bike's brand from the
 * direct-input list, types the bike's code, confirms with the PIN, and the unlocked bike's ride opens.
 * A code that no bike carries is refused on the code step. A lock that does not open after the trip
 * is prepared makes the app end that trip itself, without a fare.
 */
@RunWith(RobolectricTestRunner::class)
class BikeRentByCodeTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun typedCodeRentsTheBikeAndOpensTheRide() {
        startAtTheHome()
        val device = networkLockBike()
        ShadowChoreographer.setPaused(true)
        val auth = Robolectric.buildActivity(BikeAuthActivity::class.java, authIntent()).setup()
        try {
            typeCode(auth.get(), device.code)
            confirmWithPin(auth.get())

            // The bike is unlocked: its ride opens, and the home is told the trip started.
            val riding = try {
                waitFor {
                    generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BikeRidingActivity::class.java.name }
                }
            } catch (e: IllegalStateException) {
                // What the screen shows instead (its message line, or a dialog).
                val shown = mutableListOf<String>()
                node(auth.get()) { shown += it.texts(); false }
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it, shown) }
                val refused = ShadowLog.getLogs().firstOrNull { it.tag.startsWith("AuthEnterCodeFragment") }?.msg?.lines()?.take(8)
                throw AssertionError("no ride opened; the screen shows: $shown; logged: $refused", e)
            }
            assertEquals(1005, shadowOf(auth.get()).resultCode)
            val tripId = riding.extras!!.apply { classLoader = RidingArgs::class.java.classLoader }.getParcelable<RidingArgs>("mavericks:arg")!!.tripId
            assertEquals(device.code, runBlocking { BikeKoinHolder.bikeKoinInstance.koin.get<TripService>().getFromApi(tripId) }.device.code)
            // The rider locks the bike again: the trip ends, and no later test meets it in use.
            BikeRoutes.lock(tripId)
        } finally {
            auth.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun lockThatDoesNotOpenEndsThePreparedTripWithoutAFare() {
        startAtTheHome()
        val device = networkLockBike()
        val trips = BikeKoinHolder.bikeKoinInstance.koin.get<TripService>()
        // The bike's lock is jammed: the back end's open command reaches it, but it stays shut.
        BikeRoutes.jamLock(device.code, true)
        ShadowChoreographer.setPaused(true)
        val auth = Robolectric.buildActivity(BikeAuthActivity::class.java, authIntent()).setup()
        try {
            typeCode(auth.get(), device.code)
            confirmWithPin(auth.get())

            // The code step says the rent failed; no ride opens, and the rider stays on the step.
            val failed = app.getString(R.string.base_error_common)
            try {
                waitFor { node(auth.get()) { failed in it.texts() } }
            } catch (e: IllegalStateException) {
                val shown = mutableListOf<String>()
                node(auth.get()) { shown += it.texts(); false }
                throw AssertionError("no failure shown; the screen shows: $shown", e)
            }
            assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == BikeRidingActivity::class.java.name })
            assertFalse(auth.get().isFinishing)
            // The app ended the trip it had started for the bike itself (force complete): without a fare.
            val ended = runBlocking { trips.tripFlow.first() }
            assertEquals(device.code, ended.device.code)
            assertEquals("COMPLETED", ended.status)
            assertEquals(0, ended.current_fare)
            // The trip is no longer in use (another test's ride may be), and the bike is back on the map for the next rider.
            assertNotEquals(ended.id, runBlocking { trips.getInUseCallId() })
            assertTrue(nearbyBikes().any { it.code == device.code })
        } finally {
            BikeRoutes.jamLock(device.code, false)
            auth.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun codeNoBikeCarriesIsRefusedOnTheCodeStep() {
        startAtTheHome()
        ShadowChoreographer.setPaused(true)
        val auth = Robolectric.buildActivity(BikeAuthActivity::class.java, authIntent()).setup()
        try {
            typeCode(auth.get(), "ZZ999999")

            // The step says the code is wrong and asks for no PIN: no trip is started.
            val invalid = app.getString(R.string.bike_auth_invalid_qr)
            waitFor { node(auth.get()) { invalid in it.texts() } }
            assertNull(generateSequence { shadowOf(auth.get()).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" })
            assertFalse(auth.get().isFinishing)
        } finally {
            auth.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** The bike app started where the rider stands, with a card set up for bikes. */
    private fun startAtTheHome() {
        stubserver.StubServer.start()
        // The app's own logs (a refused unlock is logged) show in a failure's message.
        Timber.uprootAll(); Timber.plant(Timber.DebugTree())
        val plugin = BikeScreens.bikePlugin()
        val koin = BikeKoinHolder.bikeKoinInstance.koin
        BikeScreens.standAt(HERE)
        // The app's own location source (the back end's lock opener asks it) reports the same place.
        KoinManager.getKoin().loadModules(listOf(module { single<LocationFlowSource> { koin.get() } }))
        // The rider granted the app's essential permissions at its first start, and Bluetooth's for the lock.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS,
        )
        // Bluetooth is on (no lock answers over it here: the network lock is opened by the back end).
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        // The rider's card is linked (in the pay app) and is the one last used for bikes.
        runBlocking {
            val payments = KoinManager.koin.get<PaymentService>()
            PaymentRoutes.linkCard("Bike Card", "1234")
            payments.invalidateCache()
            plugin.updateLastPaymentMethod(payments.getPaymentProviders("BIKE", arrayOf(PaymentMethodType2.CARD)).providers[PaymentMethodType2.CARD]!!.methods.first())
        }
    }

    /** The bikes the map shows around the rider. */
    private fun nearbyBikes() = runBlocking {
        BikeKoinHolder.bikeKoinInstance.koin.get<LocationMarkersUseCase>()(
            Location(HERE.lat + 0.003, HERE.lng - 0.003), Location(HERE.lat - 0.003, HERE.lng + 0.003),
        ).devices
    }

    /** A bike with a Tbit lock near the rider (a network lock: the back end opens it). */
    private fun networkLockBike() = nearbyBikes().first { it.version == Device.Version.TBIT && it.status == Device.Status.READY }

    /** The trip is prepared, and the PIN screen confirms the payment. */
    private fun confirmWithPin(auth: Activity) {
        val pin = waitFor {
            generateSequence { shadowOf(auth).nextStartedActivityForResult }.firstOrNull { it.intent.dataString == "acmego://pin" }
        }
        shadowOf(auth).receiveResult(pin.intent, Activity.RESULT_OK, Intent().putExtra("data", PrilaZaResult.Success))
    }

    /** What the home's rent button hands the unlock flow: the payment set up for bikes and where the rider stands. */
    private fun authIntent(): Intent {
        val payment = runBlocking { BikeKoinHolder.bikeKoinInstance.koin.get<BikePaymentInfoLoader>()(false) }
        return BikeAuthContract().createIntent(app, AuthArgs(payment, Location(HERE.lat, HERE.lng), null, "BIKE_HOME", null))
    }

    /** The QR step's direct input lists the brands; the bike's brand opens the code step, where [code] is typed and confirmed. */
    private fun typeCode(auth: Activity, code: String) {
        waitFor { auth.findViewById<View>(IdResources.direct_input_container)?.takeIf { it.isShown } }.performClick()
        val brands = waitFor {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return@waitFor null
            findList(dialog.window!!.decorView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        brands.measure(0, 0); brands.layout(0, 0, 1000, 2000)
        waitFor { brands.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        val field = waitFor { node(auth) { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        waitFor { BikeScreens.clickable(auth, app.getString(R.string.bike_auth_entercode_btn))?.takeIf { SemanticsProperties.Disabled !in it.config } }.click()
    }

    private fun texts(view: View, into: MutableList<String>) {
        if (view is TextView) into += view.text.toString()
        if (view is ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), into) }
    }

    private fun findList(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** A full code that the code step clears (a refused code, another brand) is reported incomplete again, so confirm goes off. */
    @Test
    fun clearedCodeIsReportedIncomplete() {
        val view = EnterCodeCodeView(app)
        val reports = mutableListOf<Boolean>()
        view.setCallback(object : EnterCodeCodeView.InputCallback {
            override fun inputCompleted() { reports += true }
            override fun inputInCompleted() { reports += false }
        })
        view.setBrand(Brand("Bike", "BIKE", null, "NN", "", "", false, emptyList(), null, null, "Bike"))
        view.findViewById<EditText>(R.id.edit)!!.setText("12")
        assertEquals(true, reports.last())

        view.clear()
        assertEquals(false, reports.last())
    }

    companion object {
        private val HERE = CoreLocation(37.5010, 127.0390)
    }
}
