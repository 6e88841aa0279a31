/*
 * Robolectric tests drive the now-here community screens end to end against the app's FeedApi.
 * Each test logs in under its own account name, pins the device location through a Koin override,
 * and seeds a post and a reply. It then builds the activity and polls the Compose tree until the
 * server's data shows. The first test takes the intent that a feed click starts and opens the
 * detail activity with it. The second does the same with the intent from the detail's nested-reply
 * action, which opens the reply activity. Results are checked in the view model through withState
 * and on the server, and each controller is destroyed in a finally block.
 */
package com.kakao.t.now.here.presentation.main

import app.feed.FeedApi
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.Navigation
import com.airbnb.mvrx.withState
import app.dialog.OptionDialog
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
import com.kakao.t.now.here.presentation.main.community.reply.NowHereCommunityReplyActivity
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A post tapped in the region's feed opens its detail, with its replies; a reply written there is posted;
 * a reply's nested-reply action opens its reply screen, which takes a nested reply. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereDetailActivityTest {

    /**
     * One fixed place is used both to seed posts and to answer location requests, so the screens
     * read the same region the posts were written in.
     */
    private val market = Location(37.4951, 127.0276)

    // The device stands at the given place.
    private fun standAt(place: Location) {
        // allowOverride = true lets this definition replace a LocationFlowSource that is already
        // registered, including one from the other test's earlier call.
        KoinManager.koin.loadModules(listOf(module {
            single<LocationFlowSource> {
                // Every stream emits only the given place, and availability and the mock-provider
                // check answer true and false. Location code therefore always gets one usable fix.
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(place)
                    override val location: Single<Location?> = Single.just(place)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(place)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }), allowOverride = true)
    }

    @Test
    fun tappedPostShowsItsRepliesAndTakesANewOne() {
        val app = AccountHost.logIn("nowhere-replier")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        val post = "Lost a blue umbrella at the market"
        val first = "I saw one at the bakery"
        // FeedApi is called from runBlocking. The first reply is posted before any screen opens,
        // so the detail shows it on its first load; !! fails the test if no post comes back.
        val posted = runBlocking {
            feeds.postFeed("DAILY", null, market, emptyList(), null, post)!!.also {
                feeds.postReply(it.id, market, emptyList(), first)
            }
        }

        // The post in the region's feed, tapped.
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        // This is the intent the home entry builds for the market region.
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, market)).setup()
        val intent = try {
            // The click only works once the post's text is in the tree, so the test waits for it
            // first.
            AccountHost.waitUntil { ComposeTree.texts(main.get()).any { list -> list.any { post in it } } }
            ComposeTree.click(main.get(), post)
            // Started activities are drained until one has the now_here_detail host, skipping
            // others. If none does, the sequence ends at null and first throws.
            generateSequence { shadowOf(main.get()).nextStartedActivity }.first { it.data?.host == "now_here_detail" }
        } finally {
            // The feed screen is torn down before the detail is built, so only one screen is alive
            // at a time.
            main.pause().stop().destroy()
        }
        // resolveActivity checks that the deep-link intent reaches the detail activity through the
        // manifest.
        assertEquals(NowHereCommunityDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // The post's text and its reply from the server.
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().let { t -> t.any { post in it } && t.any { first in it } } }
            // withState reads one snapshot of the view model. The loaded post's id must be the
            // seeded one, and the only reply must be the seeded one.
            withState(screen.viewModel) { state ->
                assertEquals(posted.id, state.feedItemAsync()?.id)
                assertEquals(listOf(first), state.feedReplies.map { it.text })
            }

            // A reply written below the post is posted and listed after the first.
            val second = "It is at the lost and found now"
            // The padding spaces are typed on purpose. The later checks expect second without
            // them, so the text is trimmed before it is sent.
            ComposeTree.type(screen, "  $second ")
            ComposeTree.click(screen, "게시")
            // The wait ends only once the new reply has been added to the list, raising the count
            // from 1 to 2.
            AccountHost.waitUntil { withState(screen.viewModel) { it.feedReplies.size == 2 } }
            withState(screen.viewModel) { state -> assertEquals(listOf(first, second), state.feedReplies.map { it.text }) }
            // The server returns replies newest first (second, first), while the view model lists
            // them oldest first.
            assertEquals(listOf(second, first), runBlocking { feeds.getFeedReplies(posted.id, 30, null)!!.items.map { it.text } })
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { second in it } }
            assertEquals(true, ComposeTree.texts(screen).flatten().any { second in it })
        } finally {
            controller.pause().stop().destroy()
            // Idling the main looper runs the tasks left by destroy before the next test starts.
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aRepliesReplyActionOpensItsReplyScreenWhichTakesANestedReply() {
        val app = AccountHost.logIn("nowhere-nested-replier")
        standAt(market)
        val feeds = KoinManager.koin.get<FeedApi>()
        val first = "I saw one at the bakery"
        val (posted, reply) = runBlocking {
            val post = feeds.postFeed("DAILY", null, market, emptyList(), null, "Lost a blue umbrella at the market")!!
            post to feeds.postReply(post.id, market, emptyList(), first)
        }

        // The post's detail, as the feed opens it; its reply's nested-reply action tapped.
        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val detail = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, Navigation.nowHereDetail(app, posted.id)).setup()
        val intent = try {
            AccountHost.waitUntil { ComposeTree.texts(detail.get()).flatten().any { first in it } }
            ComposeTree.click(detail.get(), "대댓글쓰기")
            shadowOf(detail.get()).nextStartedActivity
        } finally {
            detail.pause().stop().destroy()
        }
        assertEquals(NowHereCommunityReplyActivity::class.java.name, intent.component?.className)

        ScreenHost.themed(app, NowHereCommunityReplyActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityReplyActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // The tapped reply, from the server.
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { first in it } }
            assertEquals(true, ComposeTree.texts(screen).flatten().any { first in it })

            // A nested reply typed and sent: the member's profile (no picture) is confirmed, then it is posted.
            val nested = "Thanks, I will pick it up there"
            ComposeTree.type(screen, nested)
            ComposeTree.click(screen, "게시")
            AccountHost.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as OptionDialog).positiveButton.performClick()
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { nested in it } }
            assertEquals(true, ComposeTree.texts(screen).flatten().any { nested in it })
            val onServer = runBlocking { feeds.getNestReplies(reply.id, 30, null)!!.items }
            assertEquals(listOf(nested), onServer.map { it.text })
            assertEquals(reply.id, onServer.single().parentReplyId)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}
