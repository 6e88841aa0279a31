/*
 * Tests the place-report flow across two screens. ReportLocationEditActivity is launched with a
 * SEARCH referrer and a place name, and the click on its address field is captured as an intent
 * started for a result. That intent is launched by hand as ReportLocationAddressSearchActivity,
 * where the test searches a road name, lays out the result list and selects the first row. The
 * result is fed back into the edit screen with receiveResult. The report is then submitted, the
 * completion toast checked, and a separate Gson-based client asks the gateway's suggestions for
 * the new name.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di3.RetrofitQualifiers
import app.navigation.Navigation
import app.navigation.ReportLocationExtra
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import com.kakao.t.library.core.model.ReportLocationReferrer
import com.kakao.taxi.R
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.StubServer
import user.di.UserModule

/** Report a missing place: its address is found through the address search, the report reaches the gateway and the place becomes searchable. */
@RunWith(RobolectricTestRunner::class)
class ReportLocationEditActivityTest {

    @Test
    fun reportedPlaceBecomesSearchable() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
        // Nulls are left out when encoding, unknown keys in responses are skipped and non-strict
        // JSON is accepted, so the kotlinx models need not match every field the gateway sends.
        val json = Json { explicitNulls = false; ignoreUnknownKeys = true; isLenient = true }
        ScreenHost.themed(context, ReportLocationEditActivity::class.java)
        // The address search screen needs a theme of its own, because the test launches it
        // separately rather than letting the edit screen start it.
        ScreenHost.themed(context, ReportLocationAddressSearchActivity::class.java)
        ScreenHost.start(context, module {
            // Bound under the kotlin qualifier with a kotlinx serialization converter;
            // UserModule's definitions are loaded alongside it.
            single<Retrofit>(RetrofitQualifiers.kotlin) {
                Retrofit.Builder().baseUrl(gateway).addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            }
        }, UserModule.module)

        val edit = ActivityScenario.launch<ReportLocationEditActivity>(
            Navigation.reportLocationEdit(context, ReportLocationExtra(ReportLocationReferrer.SEARCH, "Pangyo Bakery")),
        )
        lateinit var editActivity: ReportLocationEditActivity
        edit.onActivity { editActivity = it; it.findViewById<View>(R.id.tie_input_place_address)!!.performClick() }
        // Robolectric records the intent instead of opening the screen. If the click started
        // nothing, this is null and reading its intent below fails.
        val addressSearch = shadowOf(editActivity).nextStartedActivityForResult

        // The address search screen, as the edit screen started it.
        ActivityScenario.launchActivityForResult<ReportLocationAddressSearchActivity>(addressSearch.intent).use { search ->
            lateinit var list: RecyclerView
            search.onActivity {
                list = it.findViewById<RecyclerView>(R.id.rv_search_result)!!
                // The query is sent the way the keyboard's search key would send it, through the
                // editor action, not by setting the text alone.
                it.findViewById<EditText>(R.id.et_input)!!.run { setText("Pangyoyeok-ro"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            }
            waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
            // Pangyo Station, the Techno Valley, the department store and a cafe lie on Pangyoyeok-ro.
            assertTrue(list.adapter!!.itemCount >= 3)
            search.onActivity {
                list.measure(0, 0)
                // A RecyclerView creates view holders only once it is measured and laid out.
                // Without this, findViewHolderForAdapterPosition returns null for row 0.
                list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_select_address)!!.performClick()
            }
            assertEquals(Activity.RESULT_OK, search.result.resultCode)
            // Hands the address screen's result to the edit screen's result handling. Robolectric
            // does not do this between two separately launched scenarios.
            shadowOf(editActivity).receiveResult(addressSearch.intent, search.result.resultCode, search.result.resultData)
        }

        edit.onActivity {
            it.findViewById<EditText>(R.id.tie_input_place_name)!!.setText("Pangyo Bakery")
            // Runs pending main-thread work so the entered name is taken in before the report
            // button is pressed.
            shadowOf(Looper.getMainLooper()).idle()
            it.findViewById<View>(R.id.btn_report_location)!!.performClick()
        }
        waitUntil { editActivity.isFinishing }
        assertEquals(context.getString(R.string.report_location_request_complete), ShadowToast.getTextOfLatestToast())

        // Built outside Koin with a Gson converter, so the check reads the gateway directly
        // instead of going through the screens' client.
        val places: PlaceSearchService = SearchRepository(
            Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build().create(LocalSearchService::class.java),
        )
        val found = runBlocking { places.getSuggestions("TAXI", "Pangyo Bakery") }
        // getSuggestions may give null; the !! makes that a failure rather than a silent pass.
        assertTrue(found!!.isNotEmpty())
        // The edit scenario was opened without a use block, so it is closed here by hand.
        edit.close()
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            // Unlike the map test's wait, idle runs only what is due now without moving the clock.
            // That gives at most 500 rounds of about 10 ms real time each.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
