/*
 * Tests the place search screen against the HTTP server StubServer starts, through
 * LocationSearchContract's own intent building and result parsing. startHost registers what the
 * screen needs: a kotlinx Retrofit, a place search repository on a Gson Retrofit to the same
 * gateway, history tip storage, a text cipher, a fixed device location and the search history
 * module. Each test launches the screen for a result, drives the query field and polls the list
 * for the wanted row. It then taps that row, waits for the activity to be destroyed, and parses
 * the result.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api3.ApiModule
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.di3.RetrofitQualifiers
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract
import app.navigation.LocationSearchContract.SearchInput
import app.place.search.HistoryTipStore
import app.place.search.HistoryTipStoreImpl
import app.place.search.PlaceSearchBase
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.searchhistory.di.SearchHistoryModuleProvider
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.StubServer
import time.serializers.ZonedDateTimeSerializer
import java.time.Duration
import java.time.ZonedDateTime

/**
 * Main place search: a typed query is searched at the gateway, the places found are listed, and the
 * one chosen is returned to the caller and kept in the search history.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSearchV2ActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val contract = LocationSearchContract()
    /**
     * Taxi destination search with the default button text. The history check below reads entries
     * under this same TAXI product code.
     */
    private val input = SearchInput(
        productCode = "TAXI",
        displayTarget = LocationTarget.DESTINATION,
        buttonText = SearchInput.ButtonText.DefaultText,
    )

    /** The gateway (stand-in server) and what the host binds for the search screen. */
    private fun startHost() {
        // Called at the start of each test, so the server is running before injection is set up.
        StubServer.start()
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
        val json = Json {
            explicitNulls = false
            ignoreUnknownKeys = true
            isLenient = true
            serializersModule = SerializersModule { contextual(ZonedDateTime::class, ZonedDateTimeSerializer) }
        }
        val here = Location(37.5540, 126.9710)
        ScreenHost.themed(context, LocationSearchV2Activity::class.java)
        ScreenHost.start(context, module {
            single<Retrofit>(RetrofitQualifiers.kotlin) {
                Retrofit.Builder().baseUrl(gateway).addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            }
            // Place search uses its own Retrofit with the Gson converter. It is also bound as
            // PlaceSearchBase, so both types resolve to this one repository.
            single<PlaceSearchService> {
                SearchRepository(
                    Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build()
                        .create(LocalSearchService::class.java)
                )
            } bind PlaceSearchBase::class
            single<HistoryTipStore> { HistoryTipStoreImpl(androidContext()) }
            single<EncryptorProvider> { object : EncryptorProvider { override val encryptor = AesEncryptor("user-1") } }
            // TextCipher is built from the EncryptorProvider registered just above.
            single { TextCipher(get()) }
            // The device stands near Seoul Station.
            single<LocationFlowSource> {
                // Every stream and query answers at once with the same point, and location reports
                // as available and not mocked.
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        }, ApiModule.module, SearchHistoryModuleProvider.module)
    }

    @Test
    fun searchedPlaceIsReturned() {
        startHost()
        // The contract builds the launch intent from input, so the screen gets the same extras a
        // caller would send.
        ActivityScenario.launchActivityForResult<LocationSearchV2Activity>(contract.createIntent(context, input)).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity {
                list = it.findViewById<RecyclerView>(R.id.rv_list)!!
                val query = it.findViewById<EditText>(R.id.et_input)!!
                query.setText("Seoul Station")
                // The search action runs the query at once, unlike the typed-only suggestions of
                // the second test.
                query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            waitUntil { row(list, "Seoul Station") != null }
            scenario.onActivity { row(list, "Seoul Station")!!.findViewById<TextView>(R.id.set)!!.performClick() }
            waitUntil { scenario.state == Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // parseResult turns the code and data back into a SearchResult. It must be a Place
            // with id 1003, or the cast fails.
            val chosen = contract.parseResult(scenario.result.resultCode, scenario.result.resultData) as SearchResult.Place
            assertEquals("1003", chosen.id)
        }
        // The chosen place must also be stored in the search history under the TAXI product code.
        val history = runBlocking { KoinManager.koin.get<SearchHistoryRepository>().get("TAXI", null) }
        assertTrue(history.any { it.id == "1003" })
    }

    /** Typing (no search yet) suggests places after a pause; tapping a suggested place returns it. */
    @Test
    fun suggestedPlaceIsReturned() {
        startHost()
        ActivityScenario.launchActivityForResult<LocationSearchV2Activity>(contract.createIntent(context, input)).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity {
                list = it.findViewById<RecyclerView>(R.id.rv_list)!!
                // Text is only set, with no editor action, so any rows can come only from
                // suggestions.
                it.findViewById<EditText>(R.id.et_input)!!.setText("Gimpo")
            }
            // Suggested rows show their name in R.id.name instead of R.id.title, hence the textId
            // argument; here the whole row is clicked.
            waitUntil { row(list, "Gimpo Airport", R.id.name) != null }
            scenario.onActivity { row(list, "Gimpo Airport", R.id.name)!!.performClick() }
            waitUntil { scenario.state == Lifecycle.State.DESTROYED }
            val chosen = contract.parseResult(scenario.result.resultCode, scenario.result.resultData) as SearchResult.Place
            assertEquals("1006", chosen.id)
        }
    }

    /** The laid-out list row whose [textId] view reads [text]. */
    private fun row(list: RecyclerView, text: String, textId: Int = R.id.title): android.view.View? {
        // Unspecified measure specs, then a fixed 1080 by 1920 layout, so the adapter binds rows
        // as child views that can be searched.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }
    }

    /** Suggestions wait 400 ms on the main looper and the server answers on its own threads. */
    private fun waitUntil(condition: () -> Boolean) {
        // Each round advances the looper 50 ms, so the 400 ms delay elapses by the eighth round;
        // 500 rounds allow 25 seconds of looper time. It returns without failing, leaving the next
        // assertion or cast to fail instead.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
