/*
 * Drives two of the community's settings screens under Robolectric against the profile that Koin's
 * UserApi serves. The first test takes the intent the settings page starts from its "지금여기 알림" row
 * and builds the notification screen from it. It waits for the switches to match the profile,
 * turns the second one off, and reads the saved preference back with a fresh fetch. The second
 * test seeds one blocked user, confirms "차단해제" in the option dialog, and checks the toast and the
 * emptied block list. Fetches and saves finish asynchronously, so every check first polls with
 * AccountHost.waitUntil.
 */
package com.kakao.t.now.here.presentation.manage.setting.alarm

import androidx.compose.ui.state.ToggleableState.Off
import androidx.compose.ui.state.ToggleableState.On
import app.dialog.OptionDialog
import app.feed.UserApi
import app.koin.KoinManager
import androidx.test.core.app.ApplicationProvider
import com.kakao.t.Application
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.now.here.presentation.manage.setting.NowHereSettingActivity
import com.kakao.t.now.here.presentation.manage.setting.blocked.NowHereManageBlockedUsersActivity
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Settings: from the community's settings page, the notification switches follow the member's profile (turning one off saves it); unblocking a user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereManageNotificationActivityTest {

    @Test
    fun switchingLikeNotificationOffSavesIt() {
        val app = AccountHost.logIn("nowhere-member")
        // The member turned report notifications off earlier.
        val users = KoinManager.koin.get<UserApi>()
        // updateUserInfo returns the profile as saved, and it is kept as an object so the screen's
        // own later fetch can be told apart from it by identity.
        val before = runBlocking { users.updateUserInfo(flagNotification = false) }
        // The community's settings page opens the notification settings.
        ScreenHost.themed(app, NowHereSettingActivity::class.java)
        // Built without an intent; only the intent its menu row starts matters, so the page is
        // destroyed right after the click.
        val menu = Robolectric.buildActivity(NowHereSettingActivity::class.java).setup()
        ComposeTree.click(menu.get(), "지금여기 알림")
        val intent = shadowOf(menu.get()).nextStartedActivity
        // Resolving through the package manager checks which activity the started intent reaches,
        // whatever form the intent takes.
        assertEquals(NowHereManageNotificationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        menu.pause().stop().destroy()
        ScreenHost.themed(app, NowHereManageNotificationActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereManageNotificationActivity::class.java, intent).setup()
        val screen = controller.get()

        // Switch order is activity, like, flag, the order of the Triple asserted below; with
        // report notifications saved off, the screen should start at On, On, Off.
        AccountHost.waitUntil { ComposeTree.toggles(screen) == listOf(On, On, Off) }
        assertEquals(listOf(On, On, Off), ComposeTree.toggles(screen))
        // The screen's own fetch of the profile has landed, so its answer can't come back after the switch's.
        AccountHost.waitUntil { runBlocking { users.nowHereUser().first() } !== before }
        // Index 1 is the second switch, the like notification.
        ComposeTree.toggle(screen, 1)

        AccountHost.waitUntil { ComposeTree.toggles(screen) == listOf(On, Off, Off) }
        assertEquals(listOf(On, Off, Off), ComposeTree.toggles(screen))
        // The profile is fetched again rather than read from the screen, so this proves the switch
        // was saved, not only drawn.
        val saved = runBlocking { users.fetchNowHereUser() }.preference.notificationSettings
        assertEquals(Triple(true, false, false), Triple(saved.activity, saved.like, saved.flag))
        controller.pause().stop().destroy()
    }

    @Test
    fun unblockingAUserRemovesItFromTheProfile() {
        AccountHost.logIn("nowhere-blocker")
        val users = KoinManager.koin.get<UserApi>()
        // single() fails unless exactly one user is blocked after the update; that entry's profile
        // name is what the row and the toast must show.
        val blocked = runBlocking { users.updateUserInfo(addedBlockUser = listOf("nh-noisy")) }!!.blockedUsers.single()
        // The application context comes from ApplicationProvider because this test does not keep
        // the value logIn returns.
        ScreenHost.themed(ApplicationProvider.getApplicationContext(), NowHereManageBlockedUsersActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereManageBlockedUsersActivity::class.java).setup()
        val screen = controller.get()

        // texts gives one list of strings per node, so the row's node must hold exactly the
        // blocked user's name.
        AccountHost.waitUntil { listOf(blocked.profile.name) in ComposeTree.texts(screen) }
        ComposeTree.click(screen, "차단해제")
        // The button only asks for confirmation; the unblock is sent when the dialog's positive
        // button is pressed.
        AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("차단 해제", (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.text.toString())
        (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()

        // Waiting for the toast lets the asynchronous unblock finish before the profile is fetched
        // again.
        AccountHost.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("${blocked.profile.name}님을 차단해제했습니다.", ShadowToast.getTextOfLatestToast())
        // emptyList<Any>() equals any empty list, whatever its element type.
        assertEquals(emptyList<Any>(), runBlocking { users.fetchNowHereUser() }.blockedUsers)
        controller.pause().stop().destroy()
    }
}
