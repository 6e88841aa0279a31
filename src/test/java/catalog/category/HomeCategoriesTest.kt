/*
 * Drives the category repository end to end against the stub gateway server. It starts the server,
 * builds a Retrofit CatalogApi client on the same base URL, and backs CategoryRepositoryImpl with
 * a fixed location source and a shared-preferences display store. The test refreshes the tab
 * categories and then the total categories, and reads each back from the repository's flows. The
 * asserts rely on each refresh finishing before its first() read. Finally, the home tab's TAXI
 * category goes through PluginRouter to a local plugin whose call intent carries the category ID.
 */
package catalog.category

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.catalog.CatalogApi
import app.api5.ApiProvider
import app.crypto2.AesEncryptor
import app.deeplink3.PendingDeepLinkHolder
import app.displaycategory.DisplayCategory
import app.location5.LocationFlowSource
import catalog.CatalogDisplayStore
import com.google.gson.Gson
import com.kakao.t.library.core.model.Location
import com.kakao.t.plugin.VerticalPlugin
import datastore.SharedPrefsStorage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import payment4.PaymentProviders
import plugin.router.PluginRouter
import retrofit2.Retrofit
import stubserver.StubServer

/** Home's service categories come from the gateway, and opening one asks its plugin for the call screen. */
@RunWith(RobolectricTestRunner::class)
class HomeCategoriesTest {

    /**
     * Location source for the repository. lastLocation and locationUpdates are empty, the one-shot
     * location is a fixed point, availability is true and the mock-provider flag is false, so
     * every call returns at once.
     */
    private val noLocation = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.empty()
        override val location: Single<Location?> = Single.just(Location(37.5, 127.0))
        override val locationUpdates: Flowable<Location?> = Flowable.empty()
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }

    /**
     * Minimal plugin whose call-screen intent has the action "<id>.CALL" and the category ID under
     * category_id; the test's last two asserts read exactly these values. Its other callbacks do
     * nothing or return null.
     */
    private class CallScreenPlugin(override val id: String) : VerticalPlugin {
        override val name: String = id
        override fun onCreate(context: ApiProvider) {}
        override fun onActiveCall(callId: String, category: DisplayCategory?) {}
        override fun getCreateCallActivityIntent(categoryId: Int, selectedCarId: String?): Intent =
            Intent("$id.CALL").putExtra("category_id", categoryId)
        override suspend fun getLastPaymentMethodForDebtCollect(): String? = null
        override suspend fun updateLastPaymentMethod(paymentMethod: PaymentProviders.PaymentMethod2) {}
    }

    @Test
    fun categoriesFromGatewayOpenThePluginCallScreen() = runBlocking {
        try {
            StubServer.start()
        } catch (e: IllegalStateException) {
            // Another build on this machine holds the port: serve on a free one.
            System.setProperty("app.gateway.url", "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
            StubServer.start()
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = Retrofit.Builder()
            .baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build()
            .create(CatalogApi::class.java)
        val store = CatalogDisplayStore(
            SharedPrefsStorage(context, "t_local_cache"),
            converter.GsonConverterFactory(Gson()),
            AesEncryptor("home-test"),
        )
        val repository = CategoryRepositoryImpl(api, noLocation, store)

        repository.refreshTabCategories()
        val tabs = repository.tabCategories().first()
        // Finds the tab keyed T_HOME; first throws NoSuchElementException if the gateway sent no
        // such tab, which fails the test.
        val home = tabs.entries.first { it.key.code == "T_HOME" }.value.categories
        assertTrue(home.map { it.code }.containsAll(listOf("TAXI", "PARKING")))

        repository.refreshTotalCategories()
        val all = repository.totalCategories.first().flatMap { it.categories }
        // The total list must carry each category's landing type as well as its code, since KORAIL
        // is matched on both.
        assertTrue(all.any { it.code == "KORAIL" && it.landingType == DisplayCategory.LandingType.WEBVIEW })

        val taxi = home.first { it.code == "TAXI" }
        val router = PluginRouter(mapOf("TAXI" to CallScreenPlugin("TAXI")), PendingDeepLinkHolder())
        // single() demands exactly one intent for TAXI with no selected car. With CallScreenPlugin
        // that intent has the action TAXI.CALL and carries taxi.id; -1 would mean the extra is
        // missing.
        val intent = router.getProductIntents(context, taxi, null).single()
        assertEquals("TAXI.CALL", intent.action)
        assertEquals(taxi.id, intent.getIntExtra("category_id", -1))
    }
}
