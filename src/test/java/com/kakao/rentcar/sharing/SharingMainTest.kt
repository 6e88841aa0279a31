/*
 * Drives the car sharing map end to end under Robolectric. One station and one car are added to
 * RentcarRoutes at the member's fixed place before the main activity opens. The test then reads,
 * step by step, the screen's view model state, the map's labels and the Compose texts until each
 * expected result shows up. waitFor moves the main looper forward between checks, so asynchronous
 * loads and clicks can run before the next assertion. Every activity built through open is
 * recorded, so the finally block can tear them down newest first.
 */
package com.kakao.rentcar.sharing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.location5.LocationFlowSource
import com.airbnb.mvrx.MavericksViewModel
import com.kakao.rentcar.sharing.presentation.main.SharingMainActivity
import com.kakao.rentcar.sharing.presentation.main.SharingMainFragment
import com.kakao.rentcar.sharing.presentation.reservation.ReservationActivity
import com.kakao.t.library.core.model.Location
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapView
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sharing.main.SharingMainViewModel
import sharing.presentation.reservation.ReservationArgs
import stubserver.RentcarRoutes
import stubserver.StubServer
import java.time.Duration

/**
 * Find a station and a car: the sharing map (the rental home's car sharing opens it) asks the
 * stand-in for the stations in its view around the member; the station's label tapped on the map lists
 * its cars with their fares, and a car tapped opens the reservation for that car at that station.
 */
@RunWith(RobolectricTestRunner::class)
class SharingMainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Controllers in the order open built them; the finally block walks this list reversed, so a
     * screen is destroyed before the one that started it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @Test
    fun aStationTappedOnTheMapListsItsCarsAndACarOpensItsReservation() {
        StubServer.start()
        // Grants every permission the app's manifest requests, so runtime permission checks pass;
        // orEmpty turns a manifest with no requests into an empty vararg.
        shadowOf(app).grantPermissions(
            *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        )
        val here = Location(37.394761, 127.111217)
        // Must run before the activity opens, because the location source is bound in the module
        // that ScreenHost.start registers.
        standAt(here)
        // The station lies where the member stands (the map's view here has no size before its first layout).
        val stationId = "ST-104-${System.nanoTime()}"
        // The nanoTime suffix gives each run its own station id, so the firstOrNull below cannot
        // match a station left in the server by another test.
        RentcarRoutes.addSharingStation(stationId, "Pangyo station lot", "1 Pangyo-ro", here.lat, here.lng)
        // The car id is "SC-" plus the station id, which the last assertion expects back in the
        // reservation's arguments; its fare of 1_500 is what the sheet must show as "1,500".
        RentcarRoutes.addSharingCar("SC-$stationId", stationId, "Test Casper", "GASOLINE", "COMPACT", 4, 2023, 1_500, mapOf(), "Start with the key")
        try {
            // Opened as the rental home's car sharing opens it for a member with no car held.
            val main = open(SharingMainActivity.getIntent(app, referrerAppScheme = null))

            // The !! fails at once if setup has not added the fragment under its TAG.
            val fragment = (main as AppCompatActivity).supportFragmentManager.findFragmentByTag(SharingMainFragment.TAG)!!
            // Finds the view model by reflection: it scans the fragment's declared fields for a
            // Lazy whose value is a SharingMainViewModel. Reading value creates the model if it
            // does not exist yet. firstNotNullOf throws if no field matches.
            val viewModel = fragment.javaClass.declaredFields.firstNotNullOf { f ->
                f.isAccessible = true
                (f.get(fragment) as? Lazy<*>)?.value as? SharingMainViewModel
            }
            // Each poll takes a fresh state snapshot and stays null until the loaded stations
            // include this run's id.
            val station = waitFor { state(viewModel).sharingPointsAsync()?.stations?.firstOrNull { it.id == stationId } }
            // One, because exactly one car was added to this station.
            assertEquals(1, station.carCount)

            // The station's label on the map (the member's own place is marked there too, ranked above all).
            val mapView = main.window.decorView.find(MapView::class.java)!!
            // The KakaoMap is read from MapView's private kakaoMap field; find walks the decor
            // view depth first to reach the MapView.
            val map = MapView::class.java.getDeclaredField("kakaoMap").apply { isAccessible = true }.get(mapView) as KakaoMap
            // Matches on exact LatLng equality with the coordinates the station was added at. The
            // member's own marker sits at the same point, so position alone cannot pick the
            // station's label, and the rank bound separates the two.
            val label = waitFor { map.labelManager.layer.allLabels.firstOrNull { it.position == LatLng.from(here.lat, here.lng) && it.rank < 199_998L } }
            map.clickLabel(label)
            // ComposeTree.texts gives nested lists, which are flattened here; takeIf keeps the
            // result null, and waitFor polling, until some text holds the car's name.
            val sheet = waitFor { ComposeTree.texts(main).flatten().takeIf { texts -> texts.any { "Test Casper" in it } } }
            // The car's row is read as one string, so the assertion expects the name, the time
            // unit and the fare within that same text.
            val car = sheet.first { "Test Casper" in it }
            assert("Pangyo station lot" in sheet && "For 10 minutes" in car && "1,500" in car) { sheet }

            ComposeTree.click(main, car)
            // Each poll removes the next recorded started intent, so an intent for any other
            // screen is dropped and the wait goes on.
            val reservation = waitFor {
                shadowOf(main).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == ReservationActivity::class.java.name }
            }
            // The class loader is set before get, so the Parcelable ReservationArgs unparcels with
            // the test's classes; Mavericks stores screen arguments under "mavericks:arg".
            val args = reservation.extras!!.apply { classLoader = ReservationArgs::class.java.classLoader }.get("mavericks:arg") as ReservationArgs
            // The drop-off is null because the map opens the reservation with no return station
            // chosen.
            assertEquals(listOf("SC-$stationId", stationId, null), listOf(args.selectedCarId, args.pickupStationId, args.dropoffStationId))
        } finally {
            opened.asReversed().forEach { it.pause().stop().destroy() }
            // Runs whatever the destroy callbacks posted to the main looper before the next test
            // starts.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Depth-first search that returns the first view of the type, checking the view itself before
     * its children.
     */
    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(type) }

    /**
     * stateFlow.first() returns the current state at once, so runBlocking does not wait on any
     * later change.
     */
    private fun <S : com.airbnb.mvrx.MavericksState> state(viewModel: MavericksViewModel<S>): S = runBlocking { viewModel.stateFlow.first() }

    /** The member's phone reports its place here (the app reads it from the host's location source). */
    private fun standAt(here: Location) {
        ScreenHost.start(app, module {
            // Every stream emits the given place once, availability is true and the provider is
            // reported as not mocked, so the app goes straight to using the place.
            single<LocationFlowSource> {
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
    }

    /**
     * The !! requires an explicit component in the intent. The controller is recorded before
     * setup, so teardown still covers it if setup throws.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()
    }

    /**
     * Polls for up to 20 seconds of wall time. Each round advances the main looper by 100 ms,
     * returns the block's first non-null value, and otherwise fails once the deadline has passed.
     * Before failing, it reports the latest toast and each opened screen's texts; runCatching
     * keeps one unreadable screen from hiding the others.
     */
    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) {
                "timed out; toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}, screens " +
                    opened.map { c -> c.get().javaClass.simpleName + runCatching { ComposeTree.texts(c.get()).flatten() }.getOrNull() }
            }
            Thread.sleep(50)
        }
    }
}
