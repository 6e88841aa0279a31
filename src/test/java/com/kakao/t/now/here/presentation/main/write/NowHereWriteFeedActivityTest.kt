package com.kakao.t.now.here.presentation.main.write

import android.app.Activity
import android.os.Looper
import app.feed.FeedApi
import app.koin.KoinManager
import app.nowhere.model.NowHereHCode
import app.nowhere.model.WriteFeedResult
import com.kakao.t.Application
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The write screen posts a neighbour's feed item in the region the main screen was showing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereWriteFeedActivityTest {

    @Test
    fun postsAFeedItemInTheRegion() {
        val app = AccountHost.logIn("nowhere-writer")
        val region = NowHereHCode("1165010800", 3, "서초동")
        // The main screen it is opened from has fetched the categories; the community's repository keeps them.
        runBlocking { KoinManager.koin.get<FeedApi>().fetchCategories() }
        ScreenHost.themed(app, NowHereWriteFeedActivity::class.java)
        val intent = NowHereWriteFeedActivity.createIntent(app, null, region)
        val controller = Robolectric.buildActivity(NowHereWriteFeedActivity::class.java, intent).setup()
        val screen = controller.get()
        try {
            // The server's categories are offered (전체 is not a category to write in); pick one and write.
            AccountHost.waitUntil { ComposeTree.texts(screen).any { "질문" in it } }
            ComposeTree.click(screen, "질문")
            ComposeTree.type(screen, "  Is the bakery open today?  ")
            // The pick is reduced on Mavericks' own thread and "완료" acts on what the screen last composed.
            runBlocking { screen.writeViewModel.awaitState() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ComposeTree.click(screen, "완료")

            // Posting waits for a position fix, then the screen hands the new post back and closes.
            val deadline = System.currentTimeMillis() + 20_000
            while (!screen.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(20)
            }
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            val result = shadowOf(screen).resultIntent.getParcelableExtra<WriteFeedResult>("write_feed_result")!!
            assertEquals(region.code, result.regionCode)
            val posted = runBlocking { KoinManager.koin.get<FeedApi>().fetchFeeds(hCode = region.code, categoryId = "QUESTION", pagingDate = "") }!!
            assertEquals(listOf("Is the bakery open today?"), posted.map { it.text })
            assertEquals(result.id, posted.single().id)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
