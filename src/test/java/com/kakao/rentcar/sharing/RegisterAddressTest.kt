package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kakao.rentcar.common.domain.entity.Driver
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.sharing.presentation.reservation.verify.address.RegisterAddressActivity
import com.kakao.rentcar.sharing.presentation.reservation.verify.address.SearchAddressFragment
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.taxi.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * The address: a member whose driver registration lacks only the home address taps the rental
 * home's "register driver" row; the registration flow passes the steps already done and opens the address
 * form, whose basic address is picked in the address search; the form is sent once the detail is typed,
 * and the home, told so, finds the driver fully registered.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterAddressTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun homeAsksOnlyForTheAddressAndRegistersThePickedOne() {
        StubServer.start()
        // The app's start asks for its permissions before any service opens.
        shadowOf(context as Application).grantPermissions(
            *context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        RentcarRoutes.setSharingDriver("Hong Gildong", "01012345678", "11-22-333333-44")
        try {
            val home = open(HomeActivity.getIntent(context, referrerAppScheme = null))
            val registerDriver = context.getString(R.string.rentcar_home_require_driver_register)
            waitFor { ComposeTree.texts(home).flatten().takeIf { registerDriver in it } }
            // The app's taps share one 500 ms throttle on the wall clock: a tap too soon after an earlier test's is
            // dropped, so the row is tapped until the screen opens.
            val request = waitFor { shadowOf(home).nextStartedActivityForResult ?: run { ComposeTree.click(home, registerDriver); null } }
            assertEquals(request.intent.toString(), RegisterAddressActivity::class.java.name, request.intent.component?.className)

            val form = open(request.intent) as AppCompatActivity
            val pick = context.getString(R.string.sharing_register_address_input_hint)
            val done = context.getString(R.string.sharing_register_address_bottom_button)
            waitFor { ComposeTree.texts(form).flatten().takeIf { pick in it } }
            assertFalse(enabled(form, done))
            ComposeTree.click(form, pick)

            // The address search: a typed keyword is answered with the places the place search finds.
            val host = form.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val search = waitFor { host.childFragmentManager.primaryNavigationFragment as? SearchAddressFragment }
            val input = waitFor { search.view?.findViewById<EditText>(R.id.et_input)?.takeIf { it.isShown } }
            val list = search.requireView().findViewById<RecyclerView>(R.id.rv_list)!!
            input.setText("Gangnam")
            // The user pauses (the typed text's suggestions come first), then searches and sets the place found.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(30) }
            // The search is asked again while the typed text's suggestions still hold the list.
            var polls = 0
            val listed = { (0 until list.childCount).map { i -> (list.getChildAt(i) as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.filterIsInstance<TextView>().map { t -> t.text } } } }
            waitFor(listed) { row(list, "Gangnam Station") ?: null.also { if (polls++ % 15 == 0) input.onEditorAction(EditorInfo.IME_ACTION_SEARCH) } }
                .findViewById<TextView>(R.id.set)!!.performClick()

            // Back on the form with the picked address; the button waits for the detail.
            val basic = waitFor { ComposeTree.texts(form).flatten().firstOrNull { "Gangnam" in it } }
            assertFalse(enabled(form, done))
            ComposeTree.type(form, "Apt 101")
            assertTrue(enabled(form, done))
            assertFalse(form.isFinishing)
            ComposeTree.click(form, done)

            waitFor { form.isFinishing.takeIf { it } }
            assertEquals("${ShadowToast.getTextOfLatestToast()}", Activity.RESULT_OK, shadowOf(form).resultCode)
            val result = shadowOf(form).resultIntent
            assertEquals(Driver.Address(basic, "Apt 101"), result.getParcelableExtra<Driver.Address>("result_data_address"))

            // The home hears the address is in and asks the server again: nothing is left to register.
            shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result)
            waitFor { ComposeTree.texts(home).flatten().takeIf { registerDriver !in it } }
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    /** Whether the clickable node showing [text] is enabled. */
    private fun enabled(activity: Activity, text: String): Boolean {
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val node = all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).firstOrNull {
            SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text }
        }
        return node != null && SemanticsProperties.Disabled !in node.config
    }

    /** The result row of [list] titled [text], once the list has laid it out. */
    private fun row(list: RecyclerView, text: String): View? {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
    }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun <T : Any> waitFor(seen: () -> Any? = { null }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out: ${seen()}" }
            Thread.sleep(50)
        }
    }
}
