/*
 * Drives the drop-off address search screen under Robolectric to check that deleting a checked
 * entry on the history edit page removes it from both the screen and the repository. The test
 * first clears the history and seeds two destination entries through the repository. It then
 * launches the search activity and waits for both rows, opens the edit page, checks one row and
 * deletes it. It finishes by waiting until the edit list is gone and only the other row remains.
 * Helpers force layout to read a RecyclerView's rows, flatten a view tree into its texts, and poll
 * the main looper against a real-time deadline.
 */
package com.kakao.logistics.feature.searchaddress

import activecount.SearchHistoryRepository2
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api5.ApiProvider
import app.koin.KoinManager
import app.koin.holder.LogisticsKoin
import app.logistics.usecase.ClearSearchHistoryUseCase
import com.kakao.logistics.LogisticsPlugin
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.Application
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.t.presentation.home.info.AccountHost
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The address history: the drop-off search lists the addresses used before; its edit page deletes the one
 * checked, and back on the search only the other is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class SearchHistoryManageTest {

    @Test
    fun checkedAddressIsDeletedFromTheHistory() {
        // Exceptions thrown on other threads are recorded here, so a waiting loop can report them
        // and the last assertion fails on them.
        var failure: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); failure = e }
        val app = ApplicationProvider.getApplicationContext<Application>()
        AccountHost.logIn("sender")
        ScreenHost.start(app)
        ScreenHost.themed(app, SearchAddressActivity::class.java)
        LogisticsPlugin().apply { onCreate(KoinManager.getKoin().get<ApiProvider> { parametersOf(this) }) }
        // The history repository and the clear use case come from the logistics container, not
        // from KoinManager's.
        val koin = LogisticsKoin.logisticsKoinInstance.koin
        val history = koin.get<SearchHistoryRepository2>()
        runBlocking {
            // Clearing first means the history holds exactly the two entries added below, whatever
            // earlier tests left.
            koin.get<ClearSearchHistoryUseCase>()()
            history.add(LogisticsSearchHistory(LogisticsSearchHistory.Target.DESTINATION, LogisticsSearchHistory.Type.PLACE,
                LatLng(37.5547, 126.9707), LogisticsSearchHistory.AddressInfo("Seoul Station", "Hangang-daero 405", "Gate 2", "Receiver Kim", "010-2222-3333")))
            history.add(LogisticsSearchHistory(LogisticsSearchHistory.Target.DESTINATION, LogisticsSearchHistory.Type.PLACE,
                LatLng(37.4979, 127.0276), LogisticsSearchHistory.AddressInfo("Gangnam Station", "Gangnam-daero 396", "Exit 11", "Receiver Park", "010-4444-5555")))
        }

        // isDeparture = false opens the drop-off search, which matches the DESTINATION target of
        // the seeded entries.
        val controller = Robolectric.buildActivity(SearchAddressActivity::class.java,
            SearchAddressActivity.getIntent(app, null, isDeparture = false)).setup()
        try {
            val search = controller.get()
            // These are lambdas so that each call finds the views afresh as the screen changes;
            // seen only feeds the timeout message.
            val list = { search.findViewById<RecyclerView>(R.id.rv_list) }
            val rows = { list()?.let { rows(it) }.orEmpty() }
            val seen = { rows().map { texts(it) } }
            waitFor(seen) { rows().any { it.hasText("Seoul Station") } && rows().any { it.hasText("Gangnam Station") } }
            // Clicks the first row holding a visible edit button; firstNotNullOf throws if no row
            // has one.
            rows().firstNotNullOf { it.findViewById<View>(R.id.btn_edit)?.takeIf { b -> b.isShown } }.performClick()

            // The edit page lists both; the one checked goes.
            val manage = { search.findViewById<RecyclerView>(R.id.search_history_list) }
            val managed = { manage()?.let { rows(it) }.orEmpty() }
            // Fragment class names, top level plus one level of children, used only to explain a
            // timeout.
            val pages = { search.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.map { it.javaClass.simpleName } }
            // The message on timeout carries the recorded failure, the fragments, the adapter
            // count and the row texts.
            waitFor({ listOf(failure, pages(), manage()?.adapter?.itemCount, managed().map { texts(it) }) }) { managed().any { it.hasText("Seoul Station") } && managed().any { it.hasText("Gangnam Station") } }
            managed().first { it.hasText("Seoul Station") }.performClick()
            search.findViewById<View>(R.id.delete)!!.performClick()

            // manage() returning null means the edit list has left the view tree, so the screen is
            // back on the search list.
            waitFor(seen) { manage() == null && rows().any { it.hasText("Gangnam Station") } && rows().none { it.hasText("Seoul Station") } }
            // The repository is checked after the screen, so both the view and the stored history
            // must agree.
            val left = runBlocking { history.get(LogisticsSearchHistory.Target.DESTINATION) }
            assertEquals(listOf("Gangnam Station"), left.map { it.addressInfo?.displayName })
            assertEquals(null, failure)
        } finally {
            // The activity is torn down and the looper drained, so no queued work runs into the
            // next test.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The rows of [list], once it has laid them out. */
    private fun rows(list: RecyclerView): List<View> {
        // MeasureSpec 0 is UNSPECIFIED; laying out at 1080×1920 makes the RecyclerView bind rows
        // into that area, and only the rows that fit are returned.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
    }

    /**
     * Walks depth first, listing each TextView's text in order; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * This is a substring test, so a row whose text contains the name also matches.
     */
    private fun View.hasText(text: String): Boolean = texts(this).any { text in it }

    /** Waits up to 20 s of real time, running the main looper between checks; [seen] tells what was there instead. */
    private fun waitFor(seen: () -> Any?, condition: () -> Boolean) {
        // Each pass moves the looper clock on by 100 ms and runs due tasks before checking, then
        // sleeps 10 ms of real time so other threads can progress.
        val end = System.nanoTime() + Duration.ofSeconds(20).toNanos()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: ${seen()}")
    }
}
