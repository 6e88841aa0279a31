/*
 * Exercises the draft-order and convenience-store repositories through real Retrofit clients aimed
 * at StubServer. Each test builds its repository from one API interface plus the
 * DradaVexDataSource that debug() returns, both sharing the lazily built Retrofit instance. The
 * draft test must run create, reload and cancel in that order on the one id the create call
 * returned.
 */
package app.dradavex

import androidx.test.core.app.ApplicationProvider
import app.location5.BuildInfo
import app.version2.AppVersion
import com.google.gson.Gson
import com.kakao.logistics.data.source.remote.model.temporder.TempOrderRequestDto
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import logistics.remote.api.ConvStoreApi
import logistics.remote.api.DebugApi
import logistics.remote.api.TempOrderApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

/** A draft order that waits for the recipient's address, resumed and canceled; and the convenience-store finder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogisticsDraftAndStoreTest {

    /**
     * Being lazy, StubServer.start runs before the stage's gateway URL is read, once per test
     * instance; the appended "/" makes the base URL end in a slash, as Retrofit requires.
     */
    private val retrofit by lazy {
        StubServer.start()
        Retrofit.Builder()
            .baseUrl(ApplicationProvider.getApplicationContext<Application>().stage.gatewayUrl + "/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    private fun debug(): DradaVexDataSource {
        // The same BuildInfo feeds both AppVersion and the data source.
        val buildInfo = BuildInfo(false, false, true, "1.0.0", "1", false)
        val app = ApplicationProvider.getApplicationContext<Application>()
        return DradaVexDataSource(retrofit.create(DebugApi::class.java), AppVersion(buildInfo), app.stage, buildInfo)
    }

    @Test
    fun draftOrderWaitsForTheRecipientAndCanBeCanceled() = runBlocking {
        val repository = TempOrderRepositoryImpl(retrofit.create(TempOrderApi::class.java), debug())
        val sender = TempOrderRequestDto.TempOrderStepsDto(
            "LOAD_PICK", "010-1111-2222", null, "Sender", "Sender street 1", "1F", "PLACE", "Sender tower", 37.40, 127.10, false
        )
        val recipient = TempOrderRequestDto.TempOrderStepsDto(
            "LOAD_DROP", "010-3333-4444", "Sender", null, null, null, null, null, null, null, true
        )
        // The recipient step carries no address and true as its last argument, so the new draft
        // should stay WAITING and end on a requested step.
        val draft = repository.createOrder(TempOrderRequestDto(listOf(sender, recipient), null, null))
        assertEquals(TempOrder.TempOrderStatus.WAITING, draft.status)
        assertTrue(draft.steps.last() is TempOrder.TempStep.RequestedTempStep)

        val resumed = repository.getOrder(draft.id)
        assertEquals(draft.id, resumed.id)
        // The sender step was sent filled, so after reloading by id the first step must keep its
        // street address.
        assertEquals("Sender street 1", (resumed.steps.first() as TempOrder.TempStep.FilledTempStep).basicAddress)

        // Whatever reason type the server lists first is sent back, so the test does not depend on
        // a fixed reason.
        val reason = repository.getCancelReasons().cancelReasons.first()
        assertEquals(TempOrder.TempOrderStatus.CANCELED, repository.cancelOrder(draft.id, reason.type).status)
    }

    @Test
    fun storesAreFoundAroundThePosition() = runBlocking {
        val repository = ConvOrderRepositoryImpl(retrofit.create(ConvStoreApi::class.java), debug())
        val stores = repository.getStoresByPosition(listOf("CU"), listOf("CONV_STORE_PARCEL"), listOf("SEND"), 37.5f, 127.0f)
        assertEquals(3, stores.size)
        // Each store must carry the requested company code and lie within 0.01 degrees of latitude
        // 37.5, the position passed above.
        assertTrue(stores.all { it.convCompanyCode == "CU" && Math.abs(it.latitude - 37.5) < 0.01 })
    }
}
