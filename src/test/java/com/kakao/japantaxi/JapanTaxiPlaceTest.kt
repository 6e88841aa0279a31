package com.kakao.japantaxi

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.kakao.japantaxi.core.repository.BookingRepository
import com.kakao.japantaxi.core.repository.PlaceHistoryStore
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.plugin.JapanTaxiKoinContext
import com.kakao.japantaxi.JapanTaxiScreens.waitFor
import com.kakao.japantaxi.presentation.place.PlaceActivity
import com.kakao.japantaxi.presentation.place.history.PlaceHistoryActivity
import com.kakao.taxi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The place search, as the call home opens it for the destination (its "destination" extra):
 * the words typed are searched on the stand-in Japan taxi server, the place tapped becomes the
 * ride's drop-off and is kept in the search's history; a history place the server no longer knows
 * is dropped, not picked; the history's edit screen deletes the places selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.kakao.t.Application::class)
class JapanTaxiPlaceTest {

    private val koin get() = JapanTaxiKoinContext.koin
    private val context get() = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
    private val station = Place("Tokyo Station", "1 Chome Marunouchi, Chiyoda City, Tokyo", Point(35.6812, 139.7671), "jp-tokyo-station", Place.Source.SEARCH)

    @Before
    fun setUp() {
        JapanTaxiScreens.start()
        koin.get<BookingRepository>().apply {
            pickup = station
            dropOff = null
        }
    }

    @After
    fun tearDown() {
        koin.get<BookingRepository>().apply {
            pickup = null
            dropOff = null
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The destination typed, searched and tapped is the ride's drop-off, kept in the history. */
    @Test
    fun destinationSearchedAndTappedBecomesTheDropOff() {
        val place = openDestinationSearch()
        val search = place.requireViewById<EditText>(R.id.search)
        search.setText("tower")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = place.requireViewById<RecyclerView>(R.id.list)
        waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        row(list, 0).performClick()

        waitFor { place.isFinishing.takeIf { it } }
        val dropOff = koin.get<BookingRepository>().dropOff!!
        assertEquals("Tokyo Tower", dropOff.name)
        assertEquals("jp-tokyo-tower", dropOff.placeId)
        assertEquals(listOf("Tokyo Tower"), koin.get<PlaceHistoryStore>().get(true).map { it.name })

        // The next destination search opens on its history, the tower first.
        val again = openDestinationSearch()
        val history = again.requireViewById<RecyclerView>(R.id.list)
        assertEquals(1, history.adapter!!.itemCount)
        assertEquals(View.VISIBLE, again.requireViewById<View>(R.id.manage_history).visibility)
    }

    /** A history place whose id the server no longer knows is not picked: it leaves the history. */
    @Test
    fun historyPlaceTheServerNoLongerKnowsIsDropped() {
        val gone = Place("Closed Hotel", "Minato City, Tokyo", Point(35.66, 139.74), "jp-closed-hotel", Place.Source.SEARCH)
        koin.get<PlaceHistoryStore>().add(true, gone)

        val place = openDestinationSearch()
        val list = place.requireViewById<RecyclerView>(R.id.list)
        assertEquals(1, list.adapter!!.itemCount)
        row(list, 0).performClick()

        waitFor { list.adapter!!.itemCount.takeIf { it == 0 } }
        assertEquals(context.getString(R.string.japantaxi_search_invalid_history), ShadowToast.getTextOfLatestToast())
        assertTrue(koin.get<PlaceHistoryStore>().get(true).isEmpty())
        assertNull(koin.get<BookingRepository>().dropOff)
    }

    /** The history's edit screen: all selected and deleted, the history is empty. */
    @Test
    fun historyEditDeletesThePlacesSelected() {
        koin.get<PlaceHistoryStore>().add(true, station)
        val edit = Robolectric.buildActivity(PlaceHistoryActivity::class.java,
            Intent(context, PlaceHistoryActivity::class.java).putExtra("destination", true)).setup().get()
        val delete = edit.requireViewById<Button>(R.id.delete)
        assertTrue(!delete.isEnabled)

        edit.requireViewById<Button>(R.id.select_all).performClick()
        assertTrue(delete.isEnabled)
        delete.performClick()

        assertTrue(edit.isFinishing)
        assertTrue(koin.get<PlaceHistoryStore>().get(true).isEmpty())
    }

    /** Search words cleared before their places come: the history stays; the late places don't replace it. */
    @Test
    fun searchClearedBeforeItsPlacesComeKeepsTheHistory() {
        koin.get<PlaceHistoryStore>().add(true, station)
        try {
            val place = openDestinationSearch()
            val search = place.requireViewById<EditText>(R.id.search)
            search.setText("tower")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            place.requireViewById<View>(R.id.clear).performClick()

            // The search's answer, had it been kept, is in by now.
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertEquals(View.VISIBLE, place.requireViewById<View>(R.id.manage_history).visibility)
            assertEquals(koin.get<PlaceHistoryStore>().get(true).size, place.requireViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        } finally {
            // The history outlives the test; the next one starts without it.
            koin.get<PlaceHistoryStore>().remove(true, station)
        }
    }

    /** What the call home's destination bar starts. */
    private fun openDestinationSearch(): PlaceActivity =
        Robolectric.buildActivity(PlaceActivity::class.java,
            Intent(context, PlaceActivity::class.java).putExtra("destination", true)).setup().get()

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
