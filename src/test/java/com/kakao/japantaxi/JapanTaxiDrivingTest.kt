package com.kakao.japantaxi

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.kakao.japantaxi.JapanTaxiScreens.bookRide
import com.kakao.japantaxi.JapanTaxiScreens.waitFor
import com.kakao.japantaxi.feature.booking.ActiveBookingStore
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.presentation.driving.DrivingActivity
import com.kakao.taxi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubserver.JapanTaxiRoutes
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy

/**
 * On the driving screen while the taxi is on its way: the rider's claim about the ride,
 * picked from the area's questions in the toolbar's report, and the boarding pass shown to the
 * driver.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiDrivingTest {

    private var srl = -1L
    private var restoreMarkers: () -> Unit = {}
    private lateinit var screen: ActivityController<DrivingActivity>

    @Before
    fun setUp() {
        JapanTaxiScreens.start()
        drawMarkersWithoutMapsModule()
        srl = bookRide()
        JapanTaxiRoutes.assign(srl)
        JapanTaxiRoutes.drive(srl)
        screen = Robolectric.buildActivity(DrivingActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        restoreMarkers()
        if (srl > 0) repeat(4) { JapanTaxiRoutes.drive(srl) }
        JapanTaxiKoinContext.koin.get<ActiveBookingStore>().bookingId = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The report lists the area's questions; the one picked is answered and the answer reaches the server. */
    @Test
    fun claimPickedFromTheReportIsSent() {
        val toolbar = screen.get().requireViewById<Toolbar>(R.id.toolbar_driving)
        waitFor { toolbar.menu.findItem(R.id.btn_toolbar_report) }
        toolbar.menu.performIdentifierAction(R.id.btn_toolbar_report, 0)
        pick("The taxi did not come")
        pick("It left without me")
        waitFor { JapanTaxiRoutes.claims(srl).takeIf { it.isNotEmpty() } }
        assertEquals(listOf(mapOf("question_srl" to 10L, "answer_srls" to listOf(102L))), JapanTaxiRoutes.claims(srl))
    }

    /** The boarding pass shows the number the rider and the driver tell each other, and the taxi. */
    @Test
    fun boardingPassShowsTheMatchNumber() {
        val activity = screen.get()
        val radio = activity.requireViewById<TextView>(R.id.unique_text)
        waitFor { radio.text?.toString()?.takeIf { it.isNotEmpty() } }
        activity.requireViewById<TextView>(R.id.boarding_pass_guide).performClick()
        val pass = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals((srl % 10000).toString(), pass.requireViewById<TextView>(R.id.boarding_pass_number).text.toString())
        assertEquals("Tokyo Tower", pass.requireViewById<TextView>(R.id.boarding_pass_drop_off).text.toString())
    }

    /** Picks the item titled [title] in the list dialog shown last. */
    private fun pick(title: String) {
        val dialog = waitFor {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { d ->
                d.isShowing && (0 until (d.listView?.adapter?.count ?: 0)).any { d.listView.adapter.getItem(it).toString() == title }
            }
        }
        val list = dialog.listView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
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
