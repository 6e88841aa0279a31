/*
 * Runs the favourite place list screen against the HTTP server StubServer starts. It checks that
 * the screen shows the user's places and that deleting one also removes it on the server.
 * Injection gets a Retrofit on the gateway URL with a kotlinx Json converter, plus ApiModule. A
 * FavoritePlaceService taken from it seeds the server directly. The screen is then launched with
 * Mavericks args and polled until its list holds two rows. Finally it is made to delete one place,
 * and both the list and the server are checked.
 */
package com.kakao.t.platform_v2

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api3.ApiModule
import app.di3.RetrofitQualifiers
import app.favorite2.FavoritePlace
import app.koin.KoinManager
import app.navigation.FavoriteListContract
import app.util.putMavericksArgs
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.NewFavoritePlace
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.taxi.R
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.MediaType.Companion.toMediaType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.StubServer
import time.serializers.ZonedDateTimeSerializer
import java.time.ZonedDateTime

/** Favourite places: the list shows the user's places from the gateway; deleting one removes it there. */
@RunWith(RobolectricTestRunner::class)
class FavoritePlaceListActivityTest {

    @Test
    fun listShowsFavoritesAndDeletes() {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The gateway Retrofit as the host's network module builds it (kotlinx converter, lenient Json).
        val json = Json {
            explicitNulls = false
            ignoreUnknownKeys = true
            isLenient = true
            // ZonedDateTime fields are decoded through ZonedDateTimeSerializer, registered as a
            // contextual serializer.
            serializersModule = SerializersModule { contextual(ZonedDateTime::class, ZonedDateTimeSerializer) }
        }
        ScreenHost.themed(context, FavoritePlaceListActivity::class.java)
        ScreenHost.start(context, module {
            single<Retrofit>(RetrofitQualifiers.kotlin) {
                // Retrofit requires a base URL that ends in a slash, so one is appended to the
                // gateway property.
                Retrofit.Builder().baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
                    .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
            }
        }, ApiModule.module)
        val service = KoinManager.koin.get<FavoritePlaceService>()
        runBlocking {
            // The stand-in is shared by the tests of a run: the user starts with these two places only.
            service.listForManage(true).others.forEach { service.delete(it.id, it.categoryId) }
            // After the clearing loop, these two adds leave exactly two places, which is the row
            // count the list is polled for below.
            service.add(NewFavoritePlace(Location(37.394761, 127.111217), "Pangyo Station", "160 Pangyoyeok-ro", "13529", "1001"))
            service.add(NewFavoritePlace(Location(37.554648, 126.970702), "Seoul Station", "405 Hangang-daero", "04320", "1003"))
        }

        val intent = Intent(context, FavoritePlaceListActivity::class.java)
            .putMavericksArgs(FavoriteListContract.Arg(screenNamePrefix = "taxi", searchTarget = SearchTarget.Destination))
        ActivityScenario.launch<FavoritePlaceListActivity>(intent).use { scenario ->
            lateinit var list: RecyclerView
            scenario.onActivity { list = it.findViewById<RecyclerView>(R.id.favorite_place_list)!! }
            // Rows arrive after the server answers on other threads, so the count is polled.
            // waitUntil returns quietly on timeout, which is why the count is asserted again.
            waitUntil { (list.adapter?.itemCount ?: 0) == 2 }
            assertEquals(2, list.adapter!!.itemCount)

            scenario.onActivity { activity ->
                val place = runBlocking { service.list(null) }.others.first { it.name == "Seoul Station" }
                activity.deleteFavoritePlace(place)
            }
            waitUntil { list.adapter!!.itemCount == 1 }
        }
        // Once the screen is closed, the server itself must hold only the remaining place.
        assertEquals(listOf("Pangyo Station"), runBlocking { service.listForManage(true) }.others.map(FavoritePlace::name))
    }

    /**
     * Up to 500 rounds, each idling the main looper and then sleeping 10 ms, so roughly five
     * seconds plus idle time. It returns without failing when the condition never holds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }
}
