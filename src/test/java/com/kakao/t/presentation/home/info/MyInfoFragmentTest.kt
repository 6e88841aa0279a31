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
import app.garroto.homeNotificationModule
import app.koin4.HomeKoin
import app.navigation.Navigation
import kotlinx.coroutines.runBlocking
import notification2.NotificationStore
import app.res2.ViewIds
import com.kakao.t.Application
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.HomeActivity
import com.kakao.t.util.service.FCMService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's "my info" tab shows the signed-in member and opens the screens of its menu. */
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

    /** A push message lands unread in the inbox: my info's notice row shows its new dot until the row is opened. */
    @Test
    fun anUnreadMessageMarksTheNoticeRowUntilItIsOpened() {
        val app = AccountHost.logIn("dot-member")
        // The inbox database must live in this test's files (see NotificationFragmentTest).
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(homeNotificationModule))
        HomeKoin.startHomeKoin(listOf(homeNotificationModule))
        ScreenHost.themed(app, HomeActivity::class.java)
        ActivityScenario.launch<HomeActivity>(Navigation.home(app, Navigation.HomeTab.MyInfo)).use { scenario ->
            lateinit var activity: HomeActivity
            scenario.onActivity { activity = it }
            AccountHost.waitUntil { noticeRow(activity) != null }
            assertFalse(NEW_DOT in noticeRow(activity)!!)

            Robolectric.buildService(FCMService::class.java).get().onMessageReceived(
                RemoteMessage.Builder("device@fcm").setData(mapOf("id" to "78", "code" to "LOYALTY",
                    "payload" to """{"uri":"kakaot://loyalty","title":"A new badge"}""")).build()
            )
            AccountHost.waitUntil { NEW_DOT in noticeRow(activity).orEmpty() }
            assertTrue(noticeRow(activity).toString(), NEW_DOT in noticeRow(activity).orEmpty())

            click(activity, "Home notice")
            assertTrue(shadowOf(activity).nextStartedActivity != null)
            AccountHost.waitUntil { NEW_DOT !in noticeRow(activity).orEmpty() }
            assertFalse(NEW_DOT in noticeRow(activity).orEmpty())
        }
        // Later tests find an empty inbox of their own.
        runBlocking { HomeKoin.homeKoinInstance.koin.get<NotificationStore>().clearAll() }
        HomeKoin.homeKoinInstance.koin.unloadModules(listOf(homeNotificationModule))
    }

    /** The texts of my info's notice row (its label and, when new, the new dot's description). */
    private fun noticeRow(activity: Activity) = nodes(activity).map { it.texts() }.firstOrNull { "Home notice" in it }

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

    private companion object {
        /** The description of a row's new dot. */
        const val NEW_DOT = "\uC0C8\uB85C\uC6B4 \uD56D\uBAA9"
    }
}
