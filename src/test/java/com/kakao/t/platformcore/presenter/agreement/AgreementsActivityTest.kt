/*
 * Exercises the terms screen for the BIKE vertical under Robolectric against StubServer. Each test
 * first calls agreements(), which builds a Retrofit client, binds a real AgreementRepositoryImpl
 * and a catalog category repository into Koin through ScreenHost, and withdraws the three bike
 * terms. The tests then launch the screen for a result and drive its checkboxes, submit button or
 * error dialog, with waitUntil draining the main looper between steps. Finally they check the
 * activity result and what the same repository still lists for the bike.
 */
package com.kakao.t.platformcore.presenter.agreement

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.kakao.t.library.core.model.Location
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import agreement.AgreementItemVo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.agreement.AgreementService
import app.agreement3.AgreementRepositoryImpl
import app.api.user.AgreementApi
import app.api.user.AgreementRecordApi
import app.category.CategoryRepository
import app.crypto2.AesEncryptor
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementsArgs
import app.location5.BuildInfo
import app.util.ContextResources
import app.util.StringProvider
import app.api.catalog.CatalogApi
import catalog.CatalogDisplayStore
import catalog.category.CategoryRepositoryImpl
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.kakao.t.library.network.converter.ZonedDateTimeAdapter
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.taxi.R
import datastore.SharedPrefsStorage
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import app.location5.LocationFlowSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer
import java.time.ZonedDateTime

/**
 * A service's terms are listed (required, then optional), agreeing to all records them and returns the service;
 * the required ones alone let the service open, the optional one is asked again; terms that failed to load are fetched
 * again on retry.
 */
@RunWith(RobolectricTestRunner::class)
class AgreementsActivityTest {

    @Test
    fun agreeingToAllRecordsTheTermsAndReturnsTheService() {
        val agreements = agreements()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // BIKE is the product code the Success result must echo back and the code the repository
        // is queried with afterwards.
        val intent = AgreementsContract().createIntent(context, AgreementsArgs(AgreementsArgs.AgreementType.Vertical("BIKE")))
        val scenario = ActivityScenario.launchActivityForResult<AgreementsActivity>(intent)
        scenario.onActivity { screen ->
            // two required terms, a divider, the optional one, a divider and the note on optional terms
            waitUntil { screen.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount == 6 }
            // agreements() withdrew every bike term, so nothing is ticked and submit must start
            // disabled.
            assertFalse(screen.findViewById<Button>(R.id.submit)!!.isEnabled)
            screen.findViewById<CheckBox>(R.id.agree_all)!!.performClick()
            waitUntil { screen.findViewById<Button>(R.id.submit)!!.isEnabled }
            screen.findViewById<Button>(R.id.submit)!!.performClick()
            waitUntil { screen.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val result = AgreementsContract().parseResult(scenario.result.resultCode, scenario.result.resultData)
        assertEquals("BIKE", (result as AgreementsContract.AgreementResult.Success).productCode)
        // An empty list after agreeing to everything means no bike term is left; after ticking
        // only the required ones, the next test expects the marketing term alone.
        assertTrue(runBlocking { agreements.getUserAgreements("BIKE") }.isEmpty())
    }

    /** Only the two required terms ticked, one by one: the service opens, and the optional term stays to be asked. */
    @Test
    fun requiredTermsAloneLetTheServiceOpen() {
        val agreements = agreements()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = AgreementsContract().createIntent(context, AgreementsArgs(AgreementsArgs.AgreementType.Vertical("BIKE")))
        val scenario = ActivityScenario.launchActivityForResult<AgreementsActivity>(intent)
        scenario.onActivity { screen ->
            val list = screen.findViewById<RecyclerView>(R.id.list)!!
            val submit = screen.findViewById<Button>(R.id.submit)!!
            waitUntil { list.adapter!!.itemCount == 6 }
            // Row 0 alone leaves submit disabled and row 1 enables it, so both rows are the
            // required terms; row 3, the optional term, is never touched.
            tick(list, 0)
            assertFalse(submit.isEnabled)
            tick(list, 1)
            waitUntil { submit.isEnabled }
            submit.performClick()
            waitUntil { screen.isFinishing }
        }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // BIKE_MARKETING, the one withdrawn code that was not ticked, is what the repository still
        // lists.
        assertEquals(listOf("BIKE_MARKETING"), runBlocking { agreements.getUserAgreements("BIKE") }.map { it.code })
    }

    /** The terms fail to load (the network is down): the screen offers a retry, and once online the retry lists them. */
    @Test
    fun termsThatFailToLoadAreFetchedAgainOnRetry() {
        agreements()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val intent = AgreementsContract().createIntent(context, AgreementsArgs(AgreementsArgs.AgreementType.Vertical("BIKE")))
        // The property is set before launch so the first load fails. The finally block clears it
        // once the dialog shows, or when the launch or the wait throws, so the retry and every
        // later test reach the server again.
        System.setProperty("stubserver.unreachable", "true")
        val scenario = try {
            ActivityScenario.launchActivityForResult<AgreementsActivity>(intent).also {
                waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            }
        } finally {
            System.clearProperty("stubserver.unreachable")
        }
        scenario.onActivity { screen ->
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog must carry the common error message, and the list must still be empty.
            assertEquals(screen.getString(app.resources8.StringIds.base_error_common),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(0, screen.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)
            // The positive button is the retry; with the property cleared, the reload yields the
            // six rows and the dialog is gone.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { screen.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount == 6 }
            assertFalse(dialog.isShowing)
        }
    }

    /** Ticks the term in that row, then waits until the screen's list holds it ticked (the view model has taken it). */
    private fun tick(list: RecyclerView, position: Int) {
        // Without measure and layout the list has no view holder for the position,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<CheckBox>(R.id.checkbox)!!.performClick()
        // The check reads the adapter's current list rather than the checkbox, so it passes only
        // once a new list with that item checked has been submitted. It casts the item to
        // AgreementItemVo, so it suits term rows only, not dividers or the note.
        waitUntil { ((list.adapter as ListAdapter<*, *>).currentList[position] as AgreementItemVo).isChecked }
    }

    /** The terms on the stand-in gateway, none of the bike's agreed yet (the stand-in is shared by the run). */
    private fun agreements(): AgreementRepositoryImpl {
        StubServer.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Plain Gson has no adapter for java.time types, so ZonedDateTimeAdapter is registered for
        // any ZonedDateTime in the agreement responses.
        val gateway = Retrofit.Builder().baseUrl(System.getProperty("app.gateway.url", "http://127.0.0.1:8080") + "/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter()).create()))
            .build()
        val agreements = AgreementRepositoryImpl(gateway.create(AgreementApi::class.java), gateway.create(AgreementRecordApi::class.java))
        // Has no last location and no updates, but answers a single fixed coordinate; it is handed
        // only to the category repository.
        val noLocation = object : LocationFlowSource {
            override val lastLocation: Maybe<Location?> = Maybe.empty()
            override val location: Single<Location?> = Single.just(Location(37.5, 127.0))
            override val locationUpdates: Flowable<Location?> = Flowable.empty()
            override fun isAvailable(): Single<Boolean?> = Single.just(true)
            override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
            override fun resolveAvailability(): Completable = Completable.complete()
        }
        ScreenHost.themed(context, AgreementsActivity::class.java)
        ScreenHost.start(context, module {
            // One repository instance is bound under both AgreementService interfaces. The screen
            // records through the same object the test later queries, so the test sees what the
            // screen submitted.
            single { agreements } binds arrayOf(AgreementService::class, app.facade.AgreementService::class)
            single<StringProvider> { ContextResources(context) }
            single { BuildInfo(false, false, true, "6.24.1", "1931", false) }
            // The category repository reads the catalog through the same gateway and keeps display
            // data in a store over the shared preferences file t_local_cache, with its own Gson
            // converter and an AesEncryptor.
            single<CategoryRepository> {
                CategoryRepositoryImpl(gateway.create(CatalogApi::class.java), noLocation,
                    CatalogDisplayStore(SharedPrefsStorage(context, "t_local_cache"), converter.GsonConverterFactory(Gson()), AesEncryptor("agree")))
            }
        })

        // This runs blocking after Koin starts, so the withdrawals have finished before any screen
        // is launched; every assertion on what remains depends on this starting point.
        runBlocking { listOf("BIKE_SERVICE", "BIKE_LOCATION", "BIKE_MARKETING").forEach { agreements.withdrawAgreement(it) } }
        return agreements
    }

    /**
     * Polls like the category test's helper, 500 rounds 10 ms apart, but throws AssertionError
     * when the rounds run out. A screen that never reaches the state fails here rather than at a
     * later step.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
