package com.kakao.taxi

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.call.session.LocalActiveCallPrefs
import app.favorite2.PlaceType
import app.koin.KoinManager
import app.dialog.OptionDialog
import app.links.DeepLink
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.ui.SafeReturnSettingActivity
import com.kakao.taxi.ui.home.DispatchingFragment
import com.kakao.taxi.ui.home.OptionDetailFragment
import com.kakao.taxi.ui.home.OptionSelectFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import com.kakao.taxi.util.SafeSettingTimePicker
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The assigned taxi's safe-return banner opens the safe-return settings, where the passenger picks a contact
 * from the phone's contacts and saves the setting on the stand-in; the ride home then is shared with that contact.
 */
@RunWith(RobolectricTestRunner::class)
class TaxiSafeReturnTest {

    private lateinit var plugin: TaxiPlugin

    /** The phone's contacts: one, whose number is written in the international form. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf(if (uri.lastPathSegment == "2") "Office" else "Mom", if (uri.lastPathSegment == "2") "02-123-4567" else "+82 10-1234-5678")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * The banner on the assigned taxi's sheet opens the settings with the user's home (City Hall, the ride's
     * destination); a landline picked is refused, a mobile number is taken; all-day hours and the agreement, then
     * saving keeps the setting on the stand-in, and the banner turns on. Boarding, the ride home is shared.
     */
    @Test
    fun safeReturnContactGetsTheRideHome() {
        StubServer.start()
        send("DELETE", "/users/me/v2/agreements/TAXI_SAFERETURN_CONTACT")
        send("POST", "/taxi/v1/safe-return/deactivate")
        // The user's home, City Hall, set through the app's own favourites: they keep the lists they fetched for three
        // minutes and drop them on a change of their own (a place written to the stand-in directly could go unseen).
        val places = KoinManager.getKoin().get<FavoritePlaceService>()
        val home = runBlocking { places.addPreset(PlaceType.HOME, NewFavoritePlace(Location(37.5665, 126.9780), "City Hall", "Seoul", null, null)) }
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val assigned = assignedHome()
        try {
            val screen = assigned.get()
            val callId = TaxiRoutes.lastCallId()
            val banner = screen.getString(R.string.taxi_safe_return_banner_title)
            click(waitFor(screen) { described(screen) { it.startsWith(banner) } })
            val opened = waitFor(screen) { shadowOf(screen).nextStartedActivityForResult }
            assertEquals(SafeReturnSettingActivity::class.java.name, opened.intent.component!!.className)
            val settings = Robolectric.buildActivity(SafeReturnSettingActivity::class.java, opened.intent).setup()
            try {
                val page = settings.get()
                waitFor(page) { texts(page).takeIf { "City Hall" in it } }
                val pick = page.getString(R.string.taxi_safe_return_select_contact)
                // The office's landline can't receive the share: refused, the slot stays empty.
                click(waitFor(page) { described(page) { pick in it } })
                shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                    Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "2")))
                val cannot = page.getString(R.string.taxi_safe_return_cannot_add_contact_title)
                waitFor(page) { ShadowDialog.getShownDialogs().filterIsInstance<OptionDialog>().firstOrNull { it.isShowing && it.binding.tvTitleGeneral.text.toString() == cannot } }
                    .binding.positive.performClick()
                click(waitFor(page) { described(page) { pick in it } })
                shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                    Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")))
                waitFor(page) { texts(page).takeIf { "Mom" in it } }

                // The hours: both wheels turned to 22 (the wheels' own setter, as a scroll ends), all day.
                click(waitFor(page) { described(page) { page.getString(R.string.taxi_safe_return_setting_ride_time_hint) in it } })
                val hours = waitFor(page) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
                hours.findViewById<SafeSettingTimePicker>(R.id.v_start_time_picker)!!.init(22)
                hours.findViewById<SafeSettingTimePicker>(R.id.v_end_time_picker)!!.init(22)
                hours.findViewById<View>(R.id.btn_positive)!!.performClick()
                waitFor(page) { texts(page).takeIf { page.getString(R.string.taxi_safe_return_time_all_day) in it } }

                // Save: the agreement sheet, confirmed, then the setting goes to the stand-in and the screen closes.
                click(waitFor(page) { nodes(page).firstOrNull { page.getString(R.string.taxi_safe_return_setting_alarm) in text(it) && enabled(it) } })
                PaymentSheet.click(page.getString(R.string.base_confirm))
                waitFor(page) { page.isFinishing.takeIf { it } }
                val saved = send("GET", "/taxi/v1/safe-return")
                assertEquals(true, saved.contains("\"activated\":true") && saved.contains("\"phone\":\"01012345678\"") && saved.contains("\"start_time\":22,\"end_time\":22"))

                shadowOf(screen).receiveResult(opened.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
            } finally {
                settings.pause().stop().destroy()
            }
            waitFor(screen) { described(screen) { it.startsWith(banner) && it.endsWith("켜짐") } }

            // The driver arrives and the passenger boards: the ride home is shared with the contact.
            push(callId)
            push(callId)
            waitFor(screen) { TaxiRoutes.safeReturnSharesOf(callId) }.let { assertEquals(listOf("01012345678"), it) }
        } finally {
            assigned.pause().stop().destroy()
            // The ride is left on its way: stopped, so no later test meets an ongoing call.
            LocalActiveCallPrefs.get()?.let { send("PUT", "/taxi/v2/calls/$it/stop") }
            LocalActiveCallPrefs.remove(false)
            send("POST", "/taxi/v1/safe-return/deactivate")
            runBlocking { places.delete(home.id, home.categoryId) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** TaxiRideTest's walk to the dispatching screen, then the driver takes the call: the home on the assigned taxi. */
    private fun assignedHome(): ActivityController<TaxiHomeActivity> {
        StubServer.start()
        ScreenHost.start(RuntimeEnvironment.getApplication())
        plugin = TaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        LocalActiveCallPrefs.get()?.let { left ->
            send("PUT", "/taxi/v2/calls/$left/stop")
            LocalActiveCallPrefs.remove(false)
        }
        val link = DeepLink("kakaot", "taxi", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall",
        ))
        val dispatching = Robolectric.buildActivity(TaxiHomeActivity::class.java, plugin.deepLinkHandler()!!.handle(link)!!.single()).setup()
        val home = dispatching.get()
        val options = waitFor(home, draw = true) { home.supportFragmentManager.findFragmentByTag("main") as? OptionSelectFragment }
        val list = waitFor(home, draw = true) { options.view?.findViewById<RecyclerView>(R.id.item_list)?.takeIf { (it.adapter?.itemCount ?: 0) == 4 } }
        waitFor(home, draw = true) { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val detail = waitFor(home, draw = true) { home.supportFragmentManager.findFragmentByTag("main") as? OptionDetailFragment }
        detail.viewBinding.btnCall.performClick()
        waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? DispatchingFragment }
        push(TaxiRoutes.lastCallId())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val assigned = waitFor(home) { generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == TaxiHomeActivity::class.java.name } }
        dispatching.pause().stop().destroy()
        return Robolectric.buildActivity(TaxiHomeActivity::class.java, assigned).setup()
    }

    /** The driver's next step on the stand-in; its push reaches the plugin's push handler as the device's would. */
    private fun push(callId: String) = plugin.pushMessageHandler()!!.receiveMessage(TaxiRoutes.drive(callId))

    /** A request to the stand-in, as another screen of the app (or the server's side) sends it; answers the body. */
    private fun send(method: String, path: String, json: String? = null): String {
        val connection = URL(System.getProperty("app.gateway.url") + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        return try {
            (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        } finally {
            connection.disconnect()
        }
    }

    private fun roots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()

    /** The semantics nodes of the activity's Compose content. */
    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        val roots = roots(activity.window.decorView)
        @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
        roots.forEach { it.measureAndLayoutForTest() }
        return roots.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun described(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString()

    private fun text(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    private fun enabled(node: SemanticsNode) = generateSequence(node) { it.parent }.none { SemanticsProperties.Disabled in it.config }

    /** The node whose spoken description matches. */
    private fun described(activity: Activity, match: (String) -> Boolean): SemanticsNode? = nodes(activity).firstOrNull { match(described(it)) }

    /** Clicks the node, or the nearest node around it that takes clicks. */
    private fun click(node: SemanticsNode) {
        generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The texts the activity's Compose content shows. */
    private fun texts(activity: Activity): List<String> = nodes(activity).map { text(it) }.filter { it.isNotEmpty() }

    private fun <T : Any> waitFor(activity: Activity, draw: Boolean = false, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The search screen's motion layout moves on as it draws: draw each frame.
            val view = activity.window.decorView
            if (draw && view.width > 0 && view.height > 0) {
                view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
            }
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts(activity)}" }
            Thread.sleep(50)
        }
    }
}
