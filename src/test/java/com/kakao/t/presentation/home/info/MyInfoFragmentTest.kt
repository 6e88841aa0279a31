package com.kakao.t.presentation.home.info

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import androidx.test.core.app.ActivityScenario
import app.navigation.Navigation
import app.res2.ViewIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 31: Home's "my info" tab shows the signed-in member and opens the screens of its menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyInfoFragmentTest {

    @Test
    fun showsTheMemberAndOpensTheMenuScreens() {
        val app = AccountHost.logIn("myinfo-member")
        ScreenHost.themed(app, HomeActivity::class.java)
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.MyInfo)).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.fragment_container) is MyInfoFragment)
            // The profile row reads out the member's name and number (+82, the country of the member's phone).
            AccountHost.waitUntil { texts(activity).any { it.startsWith("myinfo-member, ") } }
            val profile = texts(activity).firstOrNull { it.startsWith("myinfo-member, ") }
            assertTrue(texts(activity).toString(), profile.orEmpty().startsWith("myinfo-member, +82 10-"))

            click(activity, "Home version info")
            assertEquals("kakaot://version", shadowOf(activity).nextStartedActivity.dataString)
            click(activity, "Home term")
            assertEquals("kakaot://terms", shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    // The tab's Compose content stands in a view inside the fragment's Compose view: every Compose root is read.
    private fun roots(view: View): List<ViewRootForTest> = (if (view is ViewRootForTest) listOf(view) else emptyList()) +
        ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(activity: Activity): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.rootSemanticsNode) }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(activity: Activity) = nodes(activity).flatMap { it.texts() }

    private fun click(activity: Activity, text: String) {
        nodes(activity).first { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
