package com.kakao.taxi

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.koin.KoinManager
import app.links.DeepLink
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.ui.home.AppointedReservationHomeFragment
import com.kakao.taxi.ui.home.TaxiHomeActivity
import com.kakao.taxi.vertical.PetTaxiPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.TaxiRoutes
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The pet taxi plugin's entry opens the pet reservation home. With a route (the pet link), the home asks for
 * the rider's pet: the pet is registered (the stand-in keeps it), then picked from the user's pets, and the home shows
 * it as the ride's pet.
 */
@RunWith(RobolectricTestRunner::class)
class PetTaxiTest {

    @Test
    fun entryRegistersAndPicksThePet() {
        StubServer.start()
        // The host's Koin as the app has it, with the analytics sink the tests keep (the AppsFlyer SDK needs a device).
        ScreenHost.start(RuntimeEnvironment.getApplication())
        val taxi = TaxiPlugin()
        taxi.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(taxi) })
        val plugin = PetTaxiPlugin()
        plugin.onCreate(KoinManager.getKoin().get<app.api5.ApiProvider> { org.koin.core.parameter.parametersOf(plugin) })
        val intent = plugin.getCreateCallActivityIntent(-1, null)!!
        assertEquals(TaxiHomeActivity::class.java.name, intent.component!!.className)

        val entry = Robolectric.buildActivity(TaxiHomeActivity::class.java, intent).setup()
        try {
            // The pet reservation home, with no route yet: its introduction and the route to set.
            val home = entry.get()
            waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
            val intro = home.getString(R.string.taxi_appointed_reservation_pet_reserve_description)
            waitFor(home) { texts(home).takeIf { intro in it } }
        } finally {
            entry.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The pet link with a route and a time (as the route search hands it on) opens the pet home with the route.
        val at = ZonedDateTime.now(ZoneId.of("Asia/Seoul")).plusDays(1).withHour(10).withMinute(0)
        val link = DeepLink("kakaot", "pet", "/set", mapOf(
            "origin_lat" to "37.3947", "origin_lng" to "127.1112", "origin_name" to "Pangyo Station",
            "dest_lat" to "37.5665", "dest_lng" to "126.9780", "dest_name" to "City Hall", "demand_type" to "RESERVATION",
            "basedate" to at.format(DateTimeFormatter.ofPattern("yyMMddHHmm")),
        ))
        val controller = Robolectric.buildActivity(TaxiHomeActivity::class.java, plugin.deepLinkHandler().handle(link)!!.single()).setup()
        try {
            val home = controller.get()
            waitFor(home) { home.supportFragmentManager.findFragmentByTag("main") as? AppointedReservationHomeFragment }
            // No pet yet: the pet row asks to register one; a tap opens the register sheet.
            val register = home.getString(R.string.taxi_pet_main_register_pet_text)
            tap(home, waitFor(home) { described(home, register) })
            val sheet = waitFor(home) { shownDialog { it.findViewById<View>(R.id.pet_register_name_edittext) != null } }
            sheet.findViewById<EditText>(R.id.pet_register_name_edittext)!!.setText("Coco")
            sheet.findViewById<View>(R.id.pet_register_size_middle)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            sheet.findViewById<View>(R.id.pet_register_positive_button)!!.performClick()

            // The stand-in keeps the pet; the reloaded list opens the select sheet, where it is picked.
            val select = waitFor(home) { shownDialog { it.findViewById<View>(R.id.pet_select_pets_list) != null } }
            assertEquals(listOf(mapOf("id" to 1, "name" to "Coco", "kind" to "DOG", "size" to "MEDIUM")), TaxiRoutes.petsOf())
            val list = select.findViewById<RecyclerView>(R.id.pet_select_pets_list)!!
            waitFor(home) { list.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.pet_select_layout)!!.performClick()
            select.findViewById<View>(R.id.pet_select_positive_button)!!.performClick()

            // The home rides with the picked pet.
            waitFor(home) { described(home, "반려동물 Coco") }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun shownDialog(match: (Dialog) -> Boolean): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && match(it) }

    private fun described(activity: Activity, text: String): SemanticsNode? = nodes(activity).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text }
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

    /** A finger's tap at the node's middle (the pet row's own semantics keep no click action). */
    private fun tap(activity: Activity, node: SemanticsNode) {
        val below = node.boundsInWindow.bottom - activity.window.decorView.height
        if (below > 0 || node.boundsInWindow.height == 0f) {
            generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) }
                ?.action?.invoke(0f, below.coerceAtLeast(0f) + node.boundsInWindow.height)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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
            check(System.currentTimeMillis() < deadline) {
                "timed out; shown: ${texts(activity)}; described: ${nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }}"
            }
            Thread.sleep(50)
        }
    }
}
