package com.kakao.wheel

import android.app.Activity
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.activecall.impl.PointableProvider
import app.api5.ApiProvider
import app.api6.LocationPicker
import app.di3.mainRxScheduler
import app.location5.LocationFlowSource
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.koin.KoinManager
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import com.kakao.wheel.presentation.activity.WheelHomeActivity
import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import com.kakao.wheel.vertical.plugin.WheelPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/**
 * Job 67: the plugin's entry opens the home, whose call panel takes the device's position as the
 * origin (the place the stand-in finds there); a destination picked on the map comes back to the panel.
 */
@RunWith(RobolectricTestRunner::class)
class WheelCallTest {

    @Test
    fun panelTakesTheOriginAndTheDestination() {
        StubServer.start()
        // The user has granted what the app asks for (the base activity finishes without its essential permissions).
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        val koin = KoinManager.getKoin()
        // The device stands at Pangyo Station; the host's location picker reads it.
        koin.loadModules(listOf(module {
            single<LocationFlowSource> { at(Location(37.3947, 127.1112)) }
            single<LocationPicker> {
                PointableProvider(androidContext(), get(), get(), get(), get(), get(qualifier = mainRxScheduler), get(), get())
            }
        }), allowOverride = true)
        val plugin = WheelPlugin()
        plugin.onCreate(koin.get<ApiProvider> { parametersOf(plugin) })
        val intent = plugin.getCreateCallActivityIntent()!!

        val controller = Robolectric.buildActivity(WheelHomeActivity::class.java, intent).setup()
        try {
            val home = controller.get()
            val status = home.getViewModel<CallCreateViewModel>()
            val panel = waitFor(home, "the call panel", { "status ${status.status.value}, fragments ${home.supportFragmentManager.fragments}" }) { home.supportFragmentManager.findFragmentByTag(NewWheelCallFragment::class.java.simpleName)?.view }
            val route = panel.findViewById<View>(R.id.origin_destination_wrapper)!!
            val call = home.getViewModel<CallViewModel3>()

            // The origin is the place the stand-in finds at the position.
            val origin = waitFor(home, "the origin") { call.updateOrigin.value }
            val originName = route.findViewById<TextView>(R.id.origin_name)!!
            waitFor(home, "the origin shown") { originName.text.toString().takeIf { plain(it).endsWith(plain(origin.displayName)) } }

            // A destination picked on the map (City Hall) goes back to the panel.
            home.getViewModel<CallCreateViewModel>().setDest(Location(37.5665, 126.9780))
            val destination = waitFor(home, "the destination") { call.updateDestination.value }
            val destinationName = route.findViewById<TextView>(R.id.destination)!!
            waitFor(home, "the destination shown") { destinationName.text.toString().takeIf { it == destination.displayName } }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The panel keeps the origin's words together with no-break spaces. */
    private fun plain(text: String) = text.replace('\u00A0', ' ')

    private fun at(here: Location) = object : LocationFlowSource {
        override val lastLocation: Maybe<Location?> = Maybe.just(here)
        override val location: Single<Location?> = Single.just(here)
        override val locationUpdates: Flowable<Location?> = Flowable.just(here)
        override fun isAvailable(): Single<Boolean?> = Single.just(true)
        override val isMockLocationProvider: Single<Boolean?> = Single.just(false)
        override fun resolveAvailability(): Completable = Completable.complete()
    }

    private fun <T : Any> waitFor(activity: Activity, what: String, state: () -> String = { "" }, block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what ${state()}" }
            Thread.sleep(50)
        }
    }
}
