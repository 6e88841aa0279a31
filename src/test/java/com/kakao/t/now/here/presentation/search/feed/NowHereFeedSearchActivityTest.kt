/*
 * Tests the community's keyword search with Robolectric. Each test seeds posts through FeedApi and
 * opens the main feed at a location. It taps "내용 검색" to capture the intent that screen starts,
 * then builds the search activity from that intent. The keyword goes into the Compose text field
 * and is submitted through the field's OnImeAction semantics action, because no keyboard runs. The
 * first test checks the filtering by region and keyword, the recent-keyword history and the detail
 * a match opens. The second checks that the shown match keeps the post's own letter case.
 */
package com.kakao.t.now.here.presentation.search.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.feed.FeedApi
import app.feed.KeywordHistoryApi
import app.koin.KoinManager
import app.navigation.Navigation
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.NowHereMainActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The feed's "내용 검색" opens the keyword search of the shown region; a keyword lists the region's posts
 * that hold it, and a match tapped opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereFeedSearchActivityTest {

    // Presses the keyboard's action key (search) on the screen's text field.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun pressImeAction(activity: Activity) {
        // Depth-first walk of the view tree for the first view that is a Compose root; that root
        // owns the semantics tree searched below.
        fun root(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        // Lazily yields a node and then all its descendants in preorder, so first stops at the
        // earliest node that has the action.
        fun all(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { all(it) }
        // The first node offering OnImeAction is taken as the text field; the !! fails the test if
        // that action has no handler.
        all(root(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode).first { SemanticsActions.OnImeAction in it.config }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
    }

    @Test
    fun keywordListsTheRegionsMatchingPostsAndAMatchOpensItsDetail() {
        val app = AccountHost.logIn("nowhere-searcher")
        // The market location both the feed screen and the two nearby posts use.
        val market = Location(37.5665, 126.9780)
        val feeds = KoinManager.koin.get<FeedApi>()
        val match = "Lost a blue Umbrella at the market"
        // The QUESTION post is discarded; found is the DAILY post at the market that holds the
        // keyword.
        val (found, _) = runBlocking {
            // Written far away and holding "umbrella", so it must be left out by region rather
            // than by keyword.
            feeds.postFeed("DAILY", null, Location(35.1796, 129.0756), emptyList(), null, "An umbrella in another town")
            // The !! fails here if the post is not created, since found.id is needed for the
            // detail check.
            feeds.postFeed("DAILY", null, market, emptyList(), null, match)!! to
                feeds.postFeed("QUESTION", null, market, emptyList(), null, "Where is the night market?")
        }

        // The region's feed, its content search tapped.
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, market)).setup()
        // The try/finally destroys the main activity even if the wait or click fails, while the
        // block still yields the started intent.
        val intent = try {
            // Some node's text must contain the match, meaning the region's feed has loaded.
            AccountHost.waitUntil { ComposeTree.texts(main.get()).any { list -> list.any { match in it } } }
            ComposeTree.click(main.get(), "내용 검색")
            shadowOf(main.get()).nextStartedActivity
        } finally {
            main.pause().stop().destroy()
        }
        // Compared by the intent's component class, which presumes the intent names its activity
        // explicitly.
        assertEquals(NowHereFeedSearchActivity::class.java.name, intent.component?.className)

        ScreenHost.themed(app, NowHereFeedSearchActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereFeedSearchActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // A keyword typed and searched (kept as a recent keyword): only the region's post that holds it (any case) is listed.
            ComposeTree.type(screen, " umbrella ")
            pressImeAction(screen)
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { match in it } }
            // The trimmed keyword is expected at the head of the recent history.
            assertEquals("umbrella", runBlocking { KoinManager.koin.get<KeywordHistoryApi>().getRecentHistory() }.first())
            val shown = ComposeTree.texts(screen).flatten()
            // "$shown" as the message prints every shown text if either unwanted post slipped into
            // the results.
            assertEquals("$shown", emptyList<String>(), shown.filter { "another town" in it || "night market" in it })

            // The match (its keyword set off, so the row's text is the post's and a line end) tapped opens its detail.
            ComposeTree.click(screen, shown.first { match in it })
            // The click can start more than one activity, so started intents are drained until one
            // has the now_here_detail host; the sequence ends at null, and first then throws.
            val detail = generateSequence { shadowOf(screen).nextStartedActivity }.first { it.data?.host == "now_here_detail" }
            assertEquals(NowHereCommunityDetailActivity::class.java.name, app.packageManager.resolveActivity(detail, 0)!!.activityInfo.name)
            // The Mavericks argument must equal the one Navigation builds for found's id, which
            // proves the tapped row opens that post.
            assertEquals(Navigation.nowHereDetail(app, found.id).extras!!.get("mavericks:arg"), detail.extras!!.get("mavericks:arg"))
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aKeywordInAnotherCaseShowsTheMatchInThePostsOwnCase() {
        val app = AccountHost.logIn("nowhere-case-searcher")
        val market = Location(37.5665, 126.9780)
        // The mixed-case word lets the lower-case keyword "world" match inside "HelloWorld".
        val post = "Found a HelloWorld keychain"
        runBlocking { KoinManager.koin.get<FeedApi>().postFeed("DAILY", null, market, emptyList(), null, post) }

        ScreenHost.themed(app, NowHereMainActivity::class.java)
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, market)).setup()
        val intent = try {
            AccountHost.waitUntil { ComposeTree.texts(main.get()).any { list -> list.any { post in it } } }
            ComposeTree.click(main.get(), "내용 검색")
            shadowOf(main.get()).nextStartedActivity
        } finally {
            main.pause().stop().destroy()
        }

        ScreenHost.themed(app, NowHereFeedSearchActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereFeedSearchActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // "world" is set off inside "HelloWorld"; the rest of the word keeps its capital H.
            ComposeTree.type(screen, "world")
            pressImeAction(screen)
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { "keychain" in it } }
            // trim drops the line end the row adds, leaving text equal to the post with its
            // capitals as written.
            assertEquals(post, ComposeTree.texts(screen).flatten().first { "keychain" in it }.trim())
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}
