package com.kakao.t.now.here.presentation.main

import app.feed.FeedApi
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.Navigation
import com.airbnb.mvrx.withState
import com.kakao.kakaot.now.here.presentation.main.community.detail.NowHereCommunityDetailActivity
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

/** Job 37: a post tapped in the region's feed opens its detail, with its replies; a reply written there is posted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereDetailActivityTest {

    @Test
    fun tappedPostShowsItsRepliesAndTakesANewOne() {
        val app = AccountHost.logIn("nowhere-replier")
        val market = Location(37.4951, 127.0276)
        // The device stands at the market.
        KoinManager.koin.loadModules(listOf(module {
            single<LocationFlowSource> {
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(market)
                    override val location: Single<Location?> = Single.just(market)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(market)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }), allowOverride = true)
        val feeds = KoinManager.koin.get<FeedApi>()
        val post = "Lost a blue umbrella at the market"
        val first = "I saw one at the bakery"
        val posted = runBlocking {
            feeds.postFeed("DAILY", null, market, emptyList(), null, post)!!.also {
                feeds.postReply(it.id, market, emptyList(), first)
            }
        }

        // The post in the region's feed, tapped.
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, market)).setup()
        val intent = try {
            AccountHost.waitUntil { ComposeTree.texts(main.get()).any { list -> list.any { post in it } } }
            ComposeTree.click(main.get(), post)
            generateSequence { shadowOf(main.get()).nextStartedActivity }.first { it.data?.host == "now_here_detail" }
        } finally {
            main.pause().stop().destroy()
        }
        assertEquals(NowHereCommunityDetailActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        ScreenHost.themed(app, NowHereCommunityDetailActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereCommunityDetailActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // The post's text and its reply from the server.
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().let { t -> t.any { post in it } && t.any { first in it } } }
            withState(screen.viewModel) { state ->
                assertEquals(posted.id, state.feedItemAsync()?.id)
                assertEquals(listOf(first), state.feedReplies.map { it.text })
            }

            // A reply written below the post is posted and listed after the first.
            val second = "It is at the lost and found now"
            ComposeTree.type(screen, "  $second ")
            ComposeTree.click(screen, "게시")
            AccountHost.waitUntil { withState(screen.viewModel) { it.feedReplies.size == 2 } }
            withState(screen.viewModel) { state -> assertEquals(listOf(first, second), state.feedReplies.map { it.text }) }
            assertEquals(listOf(second, first), runBlocking { feeds.getFeedReplies(posted.id, 30, null)!!.items.map { it.text } })
            AccountHost.waitUntil { ComposeTree.texts(screen).flatten().any { second in it } }
            assertEquals(true, ComposeTree.texts(screen).flatten().any { second in it })
        } finally {
            controller.pause().stop().destroy()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
    }
}
