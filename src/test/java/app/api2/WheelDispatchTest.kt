/*
 * Robolectric tests that drive DriverCallApi through Retrofit against StubServer.
 * WheelRoutes.drive advances a call on the server side. Each test starts the server, builds the
 * API on the app stage's gateway URL, and requests a call. It then alternates a drive with a read,
 * checking the status after each step: dispatching, dispatched, driver_arrived, driving and
 * driving_completed.
 */
package app.api2

import androidx.test.core.app.ApplicationProvider
import com.google.gson.GsonBuilder
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import stubserver.WheelRoutes

/** A designated-driver call against the dispatch stand-in: request, dispatch, arrival, driving, cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WheelDispatchTest {

    /**
     * The server is started before the API is built. The trailing slash is added because Retrofit
     * requires a base URL ending in "/". The Gson date format must match the timestamps in the
     * server's replies.
     */
    private fun api(): DriverCallApi {
        StubServer.start()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
        return Retrofit.Builder()
            .baseUrl(ApplicationProvider.getApplicationContext<Application>().stage.gatewayUrl + "/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(DriverCallApi::class.java)
    }

    /**
     * A place body with name, type ADDRESS and coordinates, as the request sends it.
     */
    private fun place(name: String, lat: Double, lng: Double) =
        JSONObject().put("name", name).put("type", "ADDRESS").put("lat", lat).put("lng", lng)

    /**
     * Pays by card without points. The destination is "Home", which the test checks later.
     */
    private suspend fun DriverCallApi.request() = calls(
        mapOf("origin" to place("Office", 37.4, 127.1), "destination" to place("Home", 37.55, 126.97)),
        mapOf("use_tpoint" to false, "payment_method_type" to "card")
    )

    @Test
    fun callMovesFromDispatchToCompletedDriving() = runBlocking {
        val api = api()
        val call = api.request()
        // Before any drive, a new call is still dispatching.
        assertEquals("dispatching", call.status)
        assertEquals("Home", call.destination.name)

        val dispatched = driven(call.id) { api.getCall(call.id) }
        assertEquals("dispatched", dispatched.status)
        assertNotNull(dispatched.driver)
        // The arrival step is read through getCallLastFromRoot rather than getCall, so both read
        // endpoints are exercised.
        assertEquals("driver_arrived", driven(call.id) { api.getCallLastFromRoot(call.id) }.status)
        assertEquals("driving", driven(call.id) { api.getCall(call.id) }.status)
        assertEquals("driving_completed", driven(call.id) { api.getCall(call.id) }.status)
    }

    @Test
    fun callCanceledAfterDispatchIsNotRetriable() = runBlocking {
        val api = api()
        val call = api.request()
        // One drive moves the call to dispatched first, which makes the cancel count as after
        // dispatch.
        driven(call.id) { api.getCall(call.id) }
        val canceled = api.callCancel(call.id, "WAITING_TOO_LONG", null)
        assertEquals("canceled_after_dispatch_by_user", canceled.call.status)
        // A cancel after dispatch comes back not retriable, unlike a cancel before dispatch.
        assertEquals(false, canceled.is_retriable_reason)
    }

    /** The driver (played here) takes the call one step on, then the app reads it. */
    private inline fun <T> driven(id: String, read: () -> T): T {
        // The drive must come before the read, or the read would see the earlier state.
        WheelRoutes.drive(id)
        return read()
    }
}
