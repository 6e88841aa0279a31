/*
 * Drives category search end to end under Robolectric. StubServer is started, and Koin is loaded
 * through ScreenHost with the search-history module plus gateway-backed Retrofit, place search,
 * map images and a location source fixed at one point. The activity is then launched for a result
 * with the cafe category. The test drains the main looper until the cafe page's list has rows,
 * clicks the first row, then that row's set_as button. It expects RESULT_OK with the chosen place,
 * and the history repository, read afterwards from Koin, must hold only that place's title.
 */
package com.kakao.t.platform_v2.presentation.category_search

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.crypto2.AesEncryptor
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.media2.StaticMapImageLoader
import app.navigation.CategorySearchContract
import app.place.search.PlaceSearchService
import app.search2.LocalSearchService
import app.search2.SearchRepository
import app.ui.MapImageLoader
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchCategory
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.locationsearch.model.LocationTarget
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.t.library.searchhistory.di.SearchHistoryModuleProvider
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** Category search: the cafe tab lists the cafes near the user from the gateway; choosing one returns it and keeps it in the history. */
@RunWith(RobolectricTestRunner::class)
class CategorySearchActivityTest {

    @Test
    fun cafeIsListedAndChosen() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The base URL comes from the app.gateway.url property, falling back to the local port;
        // the trailing slash is needed because Retrofit rejects a base URL whose path does not end
        // in one.
        val gateway = System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/"
        val pangyo = Location(37.394761, 127.111217)
        ScreenHost.themed(context, CategorySearchActivity::class.java)
        ScreenHost.start(context, SearchHistoryModuleProvider.module, module {
            single<EncryptorProvider> { object : EncryptorProvider { override val encryptor = AesEncryptor("user-1") } }
            single { TextCipher(get()) }
            single<Retrofit> { Retrofit.Builder().baseUrl(gateway).addConverterFactory(GsonConverterFactory.create()).build() }
            // As the app's data module binds it.
            single<PlaceSearchService> { SearchRepository(get<Retrofit>().create(LocalSearchService::class.java)) }
            // Map images use the same gateway host; toHttpUrl throws on a malformed URL, so a bad
            // property fails here rather than inside the screen.
            single<MapImageLoader> { StaticMapImageLoader(gateway.toHttpUrl()) }
            // The device stands at Pangyo Station.
            single<LocationFlowSource> {
                // Every stream emits the one fixed coordinate and completes, availability is true,
                // the provider is not a mock one, and resolveAvailability completes at once.
                object : LocationFlowSource {
                    override val lastLocation: Maybe<Location?> = Maybe.just(pangyo)
                    override val location: Single<Location?> = Single.just(pangyo)
                    override val locationUpdates: Flowable<Location?> = Flowable.just(pangyo)
                    override fun isAvailable(): Single<Boolean?> = Single.just(true)
                    override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
                    override fun resolveAvailability(): Completable = Completable.complete()
                }
            }
        })

        val contract = CategorySearchContract()
        // The caller code NAVI passed here is the key the history is read back under at the end.
        val intent = contract.createIntent(context, CategorySearchContract.Arg(SearchCategory.CAFE, LocationTarget.DESTINATION, "NAVI"))
        ActivityScenario.launchActivityForResult<CategorySearchActivity>(intent).use { scenario ->
            lateinit var list: RecyclerView
            // The list fills only after the gateway answers, so this polls. Each round first lays
            // the window out at 1080 by 1920, since a view hierarchy that was never measured
            // creates no pager pages or list rows.
            waitUntil {
                var found = false
                scenario.onActivity { activity ->
                    activity.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
                    // The cafe page: the pager's fragments are tagged "f" + position.
                    activity.supportFragmentManager.findFragmentByTag("f" + SearchCategory.CAFE.ordinal)?.view?.findViewById<RecyclerView>(R.id.list)?.let {
                        // found stays false while the fragment, its view, the list or its adapter
                        // is missing, or the adapter is empty; an itemCount of 2 ends the wait.
                        list = it; found = (it.adapter?.itemCount ?: 0) > 0
                    }
                }
                found
            }
            // The two cafes, nearest first; both fit one page, so no "more" row.
            assertEquals(2, list.adapter!!.itemCount)
            scenario.onActivity {
                // measure(0, 0) passes UNSPECIFIED specs both ways, then the full-screen layout
                // gives position 0 a view holder. After the first click the looper is drained and
                // the list laid out again, so the holder at position 0 reflects that click before
                // set_as is looked up in it.
                list.measure(0, 0)
                list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
                shadowOf(Looper.getMainLooper()).idle()
                list.layout(0, 0, 1080, 1920)
                list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.set_as)!!.performClick()
            }
            // The result is read only after the activity has reached DESTROYED.
            waitUntil { scenario.state == androidx.lifecycle.Lifecycle.State.DESTROYED }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val chosen = contract.parseResult(scenario.result.resultCode, scenario.result.resultData) as SearchResult.Place
            assertEquals("Pangyo Station Cafe", chosen.name)
        }
        val history = runBlocking { KoinManager.koin.get<SearchHistoryRepository>().get("NAVI", null) }
        assertEquals(listOf("Pangyo Station Cafe"), history.map { it.title })
    }

    /**
     * An EXACTLY spec fixes the view at that size whatever its layout params ask.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Drains the main looper up to 500 times, 10 ms apart (about 5 s at most), returning as soon
     * as the condition holds. It returns silently on timeout, so a failed wait shows up in the
     * next step; if the list was never found, reading the lateinit list throws
     * UninitializedPropertyAccessException.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
