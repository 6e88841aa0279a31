/*
 * A Robolectric test checks that the home now-here link opens the region's community feed. It
 * seeds one post at fixed coordinates through FeedApi and builds the link with
 * Navigation.nowHereThread. It then confirms the manifest routes that link to NowHereMainActivity.
 * Finally it launches the activity, polls the Compose tree until the category tabs and the post
 * appear, and checks the view model's state.
 */
package com.kakao.t.now.here.presentation.main

import app.feed.FeedApi
import app.koin.KoinManager
import app.navigation.Navigation
import com.airbnb.mvrx.withState
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's now-here entry opens the community feed of the banner's region, with what neighbours wrote there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereMainActivityTest {

    @Test
    fun homeEntryOpensTheRegionsFeed() {
        val app = AccountHost.logIn("nowhere-reader")
        val market = Location(37.4951, 127.0276)
        // A neighbour wrote in that region.
        runBlocking { KoinManager.koin.get<FeedApi>().postFeed("DAILY", null, market, emptyList(), null, "Night market by the station") }

        // The banner's link, as Home's banner click builds it.
        val intent = Navigation.nowHereThread(app, market)
        // This catches a link that only works when started by class name.
        assertEquals(NowHereMainActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        val controller = Robolectric.buildActivity(NowHereMainActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // The region's feed (first category, all posts) is shown in the community sheet.
            val categories = listOf(listOf("전체"), listOf("일상"), listOf("질문"))
            val post = "Night market by the station"
            // containsAll compares whole text lists, so each category label must be a node's only
            // text; a node holding any extra text fails the match.
            AccountHost.waitUntil { ComposeTree.texts(screen).let { it.containsAll(categories) && it.any { post in it } } }
            withState(screen.viewModel) { state ->
                assertEquals(listOf(post), state.feedList.map { it.text })
                // The search starts on the "ALL" category, matching the first tab.
                assertEquals("ALL", state.searchParams?.categoryId)
                // The cast throws if the screen is not in DestinationMode. The region code
                // searched must equal that mode's id.
                assertEquals((state.screenMode as ScreenMode.DestinationMode).id, state.searchParams?.hCode)
            }
            assertTrue(ComposeTree.texts(screen).let { it.containsAll(categories) && it.any { post in it } })
        } finally {
            // The controller is destroyed even when a wait or an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
