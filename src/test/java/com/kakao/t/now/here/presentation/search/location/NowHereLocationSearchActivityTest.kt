/*
 * Tests the location search as opened from the write screen and from the main screen. Each test
 * captures the intent started for a result and hands it to pick. pick builds the search activity,
 * types and submits the query, and taps the matching row's set view. It then returns the finished
 * search's result code and intent to the caller through receiveResult. The write test checks the
 * view model's selected location and the search history afterwards. The main test checks the
 * focused place card, the screen mode and the listed feed. Waits use this file's own waitUntil,
 * which pumps the main looper and gives up silently.
 */
package com.kakao.t.now.here.presentation.search.location

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedApi
import app.koin.KoinManager
import app.navigation.Navigation
import app.nowhere.model.NowHereHCode
import com.airbnb.mvrx.withState
import com.kakao.t.Application
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.now.here.presentation.main.NowHereMainActivity
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.t.now.here.presentation.main.write.NowHereWriteFeedActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main and write screens open the community's location search; the place found and tapped comes back to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NowHereLocationSearchActivityTest {

    @Test
    fun aSearchedPlaceBecomesTheWriteScreensLocation() {
        val app = AccountHost.logIn("nowhere-locator")
        // The categories are fetched into the community repository before the write screen opens,
        // as the main screen would have done.
        runBlocking { KoinManager.koin.get<FeedApi>().fetchCategories() }
        ScreenHost.themed(app, NowHereWriteFeedActivity::class.java)
        val region = NowHereHCode("1165010800", 3, "서초동")
        val write = Robolectric.buildActivity(NowHereWriteFeedActivity::class.java, NowHereWriteFeedActivity.createIntent(app, null, region)).setup()
        val screen = write.get()
        try {
            // The location row (the region it was opened for) opens the location search by its link.
            AccountHost.waitUntil { ComposeTree.texts(screen).any { "서초동" in it } }
            ComposeTree.click(screen, "서초동")
            // The intent started for a result is later handed back to receiveResult, so the caller
            // can match the result to its request.
            val searchIntent = shadowOf(screen).nextStartedActivityForResult.intent

            pick(screen, searchIntent, "Seoul Station")

            // The write screen now shows the place (name and address) as the post's location.
            AccountHost.waitUntil { ComposeTree.texts(screen).any { "Seoul Station" in it } }
            // withState reads the write view model's current state synchronously.
            withState(screen.writeViewModel) { state ->
                val location = state.selectedLocationData!!
                assertEquals(NowHereWriteFeedActivity.LocationType.POI, location.locationType)
                // The pick is stored as a POI carrying the id the search returned for Seoul
                // Station, the same id the history check looks for.
                assertEquals("1003", location.id)
            }
            assertTrue(ComposeTree.texts(screen).any { "405 Hangang-daero, Yongsan-gu, Seoul" in it })
            // The place picked is kept in the community's search history.
            val history = runBlocking { KoinManager.koin.get<SearchHistoryRepository>().get("NOW_HERE", null) }
            assertTrue(history.any { it.id == "1003" })
        } finally {
            write.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aPlacePickedFromTheMainScreenIsFocusedWithItsFeed() {
        val app = AccountHost.logIn("nowhere-visitor")
        // A neighbour wrote at the station.
        runBlocking { KoinManager.koin.get<FeedApi>().postFeed("DAILY", null, Location(37.554648, 126.970702), emptyList(), "1003", "Meet at the station clock") }
        ScreenHost.themed(app, NowHereMainActivity::class.java)
        // The screen opens at another location, so the station's post can only show up once the
        // place is picked.
        val main = Robolectric.buildActivity(NowHereMainActivity::class.java, Navigation.nowHereThread(app, Location(37.5665, 126.9780))).setup()
        val screen = main.get()
        try {
            // The focused region's card opens the location search.
            val region = screen.findViewById<View>(R.id.focused_region)!!
            // The focused region card stays hidden until the region has loaded, and clicking it
            // earlier would do nothing visible.
            AccountHost.waitUntil { region.isVisible }
            region.performClick()
            val searchIntent = shadowOf(screen).nextStartedActivityForResult.intent
            pick(screen, searchIntent, "Seoul Station")

            // The main screen focuses the place (the community server's record of it) and lists what was written there.
            AccountHost.waitUntil { ComposeTree.texts(screen).any { texts -> texts.any { "Meet at the station clock" in it } } }
            assertEquals("Seoul Station", screen.findViewById<TextView>(R.id.focused_poi_name)!!.text.toString())
            assertTrue(screen.findViewById<View>(R.id.focused_poi)!!.isVisible)
            // The cast throws if the screen is not in PoiDetailMode, which fails the test.
            withState(screen.viewModel) { state ->
                assertEquals("1003", (state.screenMode as ScreenMode.PoiDetailMode).poiDetail.code)
                assertEquals(listOf("Meet at the station clock"), state.feedList.map { it.text })
            }
        } finally {
            main.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The search screen the caller started: [query] typed and searched lists the places the search finds; the one
     * tapped (outside any restricted area) closes the search and goes back to the caller.
     */
    private fun pick(caller: Activity, searchIntent: Intent, query: String) {
        assertEquals(NowHereLocationSearchActivity::class.java.name, caller.packageManager.resolveActivity(searchIntent, 0)!!.activityInfo.name)
        ScreenHost.themed(caller, NowHereLocationSearchActivity::class.java)
        // A copy of the started intent, so the search activity gets its own intent object and the
        // original can be handed to receiveResult.
        val search = Robolectric.buildActivity(NowHereLocationSearchActivity::class.java, Intent(searchIntent)).setup()
        try {
            val list = search.get().findViewById<RecyclerView>(R.id.rv_list)!!
            search.get().findViewById<EditText>(R.id.et_input)!!.run {
                setText(query)
                // Fires the field's editor action as the keyboard's search key would, which starts
                // the search.
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            // waitUntil returns even on timeout, so requireNotNull reports the rows and the last
            // toast when the place never appears.
            waitUntil { row(list, query) != null }
            requireNotNull(row(list, query)) { "rows: " + rowTitles(list) + ", toast: " + ShadowToast.getTextOfLatestToast() }
                .findViewById<TextView>(R.id.set)!!.performClick()
            waitUntil { search.get().isFinishing }
            assertTrue(search.get().isFinishing)
            // Passes the search's result code and intent to the caller, as the platform would on
            // return.
            shadowOf(caller).receiveResult(searchIntent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
        } finally {
            search.pause().stop().destroy()
        }
    }

    /** The laid-out list row whose title reads [text]. */
    private fun row(list: RecyclerView, text: String): android.view.View? {
        // Zero measure specs are UNSPECIFIED; the fixed 1080 by 1920 layout then makes the
        // RecyclerView attach the rows that fit that area, so children can be searched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == text }
    }

    /**
     * Titles of the attached rows, used only in the failure message.
     */
    private fun rowTitles(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text }

    /**
     * Up to 500 rounds of 50 ms looper time plus 10 ms real sleep, which is 25 s of looper time
     * and 5 s of wall time; it returns without failing, so callers assert afterwards.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after the looper runs, so even the first round handles pending work before
            // testing.
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
