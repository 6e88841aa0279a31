package com.kakao.t.now.here.presentation.manage

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import app.feed.FeedApi
import app.feed.UserApi
import app.koin.KoinManager
import app.navigation.Navigation
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.NowHereMainActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import android.provider.Settings
import java.time.Duration

/** The feed's profile picture opens the member's now-here management: the posts the member wrote, the
 * replies in their own tab, and a reply tapped opens its post at the replies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereManageActivityTest {

    @Test
    fun profileOpensTheMembersPostsAndRepliesAndAReplyOpensItsPost() {
        val app = AccountHost.logIn("nowhere-manager")
        val market = Location(37.5172, 127.0473)
        val feeds = KoinManager.koin.get<FeedApi>()
        val post = "Selling a bike near the market"
        val reply = "Still available, ask me"
        val posted = runBlocking {
            feeds.postFeed("DAILY", null, market, emptyList(), null, post)!!.also { feeds.postReply(it.id, market, emptyList(), reply) }
        }

        // The feed's profile picture tapped.
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, market)).setup()
        val intent = try {
            AccountHost.waitUntil { ComposeTree.texts(main.get()).any { list -> list.any { post in it } } }
            main.get().binding.profileImage.performClick()
            shadowOf(main.get()).nextStartedActivity
        } finally {
            main.pause().stop().destroy()
        }
        assertEquals(NowHereManageActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        // The screen's banner plays an endless Lottie animation: animations off, as on a test device, and frames
        // only as the test moves the clock (Robolectric otherwise runs each asked-for frame at once, without end).
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        ScreenHost.themed(app, NowHereManageActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereManageActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // "내 글": the member's post, not the reply.
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { post in it } }
            ComposeTree.texts(screen).flatten().let { shown ->
                assertEquals(true, shown.any { post in it })
                assertFalse(shown.any { reply in it })
            }

            // "내 댓글": the member's reply, not the post.
            ComposeTree.click(screen, "내 댓글")
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { reply in it } }
            ComposeTree.texts(screen).flatten().let { shown ->
                assertEquals(true, shown.any { reply in it })
                assertFalse(shown.any { post in it })
            }

            // The reply tapped opens its post's detail at the replies.
            ComposeTree.click(screen, reply)
            val detail = shadowOf(screen).nextStartedActivity
            assertEquals(NowHereCommunityDetailActivity::class.java.name, app.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
            assertEquals(
                Navigation.nowHereDetail(app, posted.id, false, true).extras!!.get("mavericks:arg"),
                detail.extras!!.get("mavericks:arg")
            )
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    @Test
    fun jumpingToTheEndOfTheMembersPostsLoadsTheNextPage() {
        val app = AccountHost.logIn("nowhere-pager")
        val market = Location(37.5172, 127.0473)
        val feeds = KoinManager.koin.get<FeedApi>()
        // Two posts more than the screen's page of 30: the two oldest come on the second page.
        val written = (1..32).map { "Garage sale, lot ${it.toString().padStart(2, '0')}" }
        runBlocking {
            written.forEach { feeds.postFeed("DAILY", null, market, emptyList(), null, it) }
            // The member's community profile, as the feed screen loaded it before opening this one.
            KoinManager.koin.get<UserApi>().fetchNowHereUser()
        }

        // As above: the banner's endless animation moves only with the clock.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ShadowChoreographer.setPaused(true)
        ScreenHost.themed(app, NowHereManageActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereManageActivity::class.java, Navigation.nowHereManage(app)).setup()
        val screen = controller.get()
        try {
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { written.last() in it } }
            // The list jumps to its last row: the profile and the tab row, then the first page's 30 posts.
            jumpList(screen, 31)
            // The next page comes after it, down to the oldest post, the list's row 33.
            AccountHost.waitUntil {
                jumpList(screen, 33)
                ComposeTree.texts(screen).flatten().any { written.first() in it }
            }
            assertEquals(true, ComposeTree.texts(screen).flatten().any { written.first() in it })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            ShadowChoreographer.setPaused(false)
        }
    }

    /** Jumps the screen's list to its [index]th row, as a fast scroll does (it throws while the list has fewer rows). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun jumpList(screen: Activity, index: Int) {
        // Frames for what arrived, then the layout they ask for, so the list knows its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
        val root = composeRoot(screen.window.decorView)!!
        root.measureAndLayoutForTest()
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        all(root.semanticsOwner.rootSemanticsNode).first { SemanticsActions.ScrollToIndex in it.config }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    }
}
