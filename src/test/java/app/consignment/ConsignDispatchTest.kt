/*
 * Tests ConsignCallRemote as resolved by Koin from the app's networkModule and datasourceModule,
 * with a Retrofit aimed at StubServer. The first test walks a consignment call from dispatching to
 * driving_completed, doing a WheelRoutes.drive before each read. The second cancels before any
 * drive, then retries at the recommended fare and checks that the retry links back to the first
 * call.
 */
package app.consignment

import androidx.test.core.app.ApplicationProvider
import app.consignment.config.datasourceModule
import app.consignment.config.networkModule
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import stubserver.WheelRoutes

/** Consignment call against the dispatch stand-in: request, dispatch, driving, cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsignDispatchTest {

    /**
     * The server is started before its gateway URL is read into the Retrofit base URL.
     */
    private fun remote(): ConsignCallRemote {
        StubServer.start()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        val retrofit = Retrofit.Builder()
            .baseUrl(ApplicationProvider.getApplicationContext<Application>().stage.gatewayUrl + "/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        // Uses a standalone koinApplication rather than global Koin, so each test gets its own
        // container. The Retrofit is registered as a single next to the app modules.
        val koin = koinApplication { modules(module { single { retrofit } }, networkModule, datasourceModule) }.koin
        // The type to resolve, ConsignCallRemote, is inferred from the return type.
        return koin.get()
    }

    /**
     * Builds the same name, type and coordinate fields as a Gson JsonObject for the jsonData map.
     */
    private fun place(name: String, lat: Double, lng: Double) = JsonObject().apply {
        addProperty("name", name)
        addProperty("type", "ADDRESS")
        addProperty("lat", lat)
        addProperty("lng", lng)
    }

    /**
     * Only the origin carries extra info ("gate 2"). The destination info and comment are null.
     */
    private suspend fun ConsignCallRemote.request() = createCall(
        jsonData = mapOf("origin" to place("Home", 37.5, 127.0), "destination" to place("Garage", 37.52, 127.03)),
        plainData = mapOf("product_type" to "consignment", "use_tpoint" to false),
        originAdditionalInfo = "gate 2",
        destinationAdditionalInfo = null,
        comment = null
    )

    @Test
    fun requestedCallIsDispatchedAndDriven() = runBlocking {
        val remote = remote()
        val call = remote.request()
        assertEquals("dispatching", call.status)
        assertEquals("Garage", call.destination.name)

        val dispatched = driven(call.id) { remote.getCall(call.id) }
        assertEquals("dispatched", dispatched.status)
        assertNotNull(dispatched.driver)
        assertEquals("driver_arrived", driven(call.id) { remote.getLastCallFromRoot(call.id) }.status)
        assertEquals("driving", driven(call.id) { remote.getCall(call.id) }.status)
        assertEquals("driving_completed", driven(call.id) { remote.getCall(call.id) }.status)
    }

    @Test
    fun canceledBeforeDispatchCanBeRetried() = runBlocking {
        val remote = remote()
        val call = remote.request()
        // No drive has happened, so the cancel falls before dispatch and comes back retriable.
        val canceled = remote.cancelCall(call.id, "CHANGE_OF_PLAN", null)
        assertEquals("canceled_before_dispatch", canceled.call.status)
        assertEquals(true, canceled.is_retriable_reason)

        // Retries at the recommend_fare from the original call's retry_fare. The nine trailing
        // nulls leave the remaining options unset.
        val retried = remote.retryCall(call.id, call.retry_fare.recommend_fare, null, null, null, null, null, null, null, null, null)
        // The first retry has a count of 1, names the original call as its root, and starts
        // dispatching again.
        assertEquals(1, retried.retry_count)
        assertEquals(call.id, retried.root_call_id)
        assertEquals("dispatching", retried.status)
    }

    /** The driver (played here) takes the call one step on, then the app reads it. */
    private inline fun <T> driven(id: String, read: () -> T): T {
        // The drive must come before the read, or the read would see the earlier state.
        WheelRoutes.drive(id)
        return read()
    }
}
