/*
 * Drives the map location picker end to end under Robolectric. A stub gateway is started, then
 * Koin is loaded with ScreenHost's essentials plus a Retrofit client, place search, string
 * provider, search view model, map controller and a fixed device location. The screen is then
 * launched for a result through LocationSearchContract2. The test waits for the name view to show
 * the place under the map, taps submit, waits for the screen to be destroyed and parses the
 * returned SearchResult.Place. The themed and start calls come before the launch, because the
 * activity reads its theme and its Koin bindings as it is created.
 */
package com.kakao.t.platform_v2

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.favoriteplace.SearchViewModel
import app.location5.LocationFlowSource
import app.map3.KakaoMapController
import app.map3.MapView2
import app.navigation.LocationSearchContract2
import app.navigation.LocationSearchContract2.SearchInput
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import app.util.ContextResources
import app.util.StringProvider
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.time.Duration

/** Pick a location on the map: the place under the map's centre is looked up at the gateway and chosen with the submit button. */
@RunWith(RobolectricTestRunner::class)
class MapSearchV2ActivityTest {

    @Test
    fun placeUnderCentreIsChosen() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The app.gateway.url system property can override the gateway address. The trailing slash
        // is added because Retrofit rejects a base URL whose path does not end in one.
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
        val here = Location(37.5540, 126.9710)
        ScreenHost.themed(context, MapSearchV2Activity::class.java)
        ScreenHost.start(context, module {
            single<Retrofit> { Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build() }
            single<PlaceSearchService> { SearchRepository(get<Retrofit>().create(LocalSearchService::class.java)) }
            single<StringProvider> { ContextResources(androidContext()) }
            // As the app module binds them (the Kakao map; the Google one is behind a flag).
            viewModel { (input: SearchInput) -> SearchViewModel(input, get(), get(), get()) }
            // A factory, not a single: each activity that asks gets its own controller, built from
            // the activity passed in as the parameter.
            factory<MapView2> { (activity: AppCompatActivity) -> KakaoMapController(activity) }
            // The device stands near Seoul Station.
            single<LocationFlowSource> {
                // Every member answers at once with the same point, availability true and mock
                // provider false, so the screen never waits on a real location provider.
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(here)
                    override val location: Single<Location?> = Single.just(here)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(here)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        })

        val contract = LocationSearchContract2()
        // The same contract object builds this intent and later decodes the result, so both sides
        // agree on how SearchInput and SearchResult are packed.
        val intent = contract.createIntent(context, SearchInput(LocationTarget.DESTINATION, productCode = "TAXI", snapToGate = false))
        ActivityScenario.launchActivityForResult<MapSearchV2Activity>(intent).use { scenario ->
            lateinit var name: TextView
            // onActivity runs the block on the main thread against the live activity; the view is
            // captured so the waits below can read it.
            scenario.onActivity { name = it.findViewById<TextView>(R.id.name)!! }
            // If the name never appears, waitUntil just returns after its rounds, and the
            // assertion below then reports the text that was shown instead.
            waitUntil { name.text.toString() == "Seoul Station" }
            assertEquals("Seoul Station", name.text.toString())
            scenario.onActivity { it.findViewById<View>(R.id.submit)!!.performClick() }
            waitUntil { scenario.state == Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The cast throws ClassCastException if the screen returned any other kind of
            // SearchResult.
            val chosen = contract.parseResult(scenario.result.resultCode, scenario.result.resultData) as SearchResult.Place
            assertEquals("1003", chosen.id)
        }
    }

    /** The screen debounces camera moves on the main looper: let its clock run until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // At most 500 rounds, each moving the looper's clock 50 ms and sleeping 10 ms of real
        // time. The wait therefore ends after 25 s of screen time, about 5 s real, even if the
        // condition never holds.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
