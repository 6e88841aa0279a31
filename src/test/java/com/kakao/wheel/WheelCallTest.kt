package com.kakao.wheel

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activecall.impl.PointableProvider
import app.api5.ApiProvider
import app.api6.LocationPicker
import app.di3.mainRxScheduler
import app.location5.LocationFlowSource
import app.resources8.StringIds
import app.wheel.call.CallCreateViewModel
import app.wheel.call.CallViewModel3
import app.koin.KoinManager
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.R
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.presentation.activity.PostDispatchActivity
import com.kakao.wheel.presentation.activity.base.WheelBaseActivity
import com.kakao.wheel.presentation.fragment.PostDispatchFragment
import com.kakao.wheel.presentation.fragment.DispatchingFragment
import app.wheel.call.DispatchingViewModel
import com.kakao.wheel.presentation.activity.WheelHomeActivity
import com.kakao.wheel.presentation.fragment.NewWheelCallFragment
import com.kakao.wheel.vertical.plugin.WheelPlugin
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.WheelRoutes
import java.time.Duration

/**
 * Job 67: the plugin's entry opens the home, whose call panel takes the device's position as the
 * origin; a destination picked on the map comes back to the panel, the stand-in's estimate of the
 * route arrives as the fare, and the call button, confirmed, places the call and opens the
 * dispatching screen, whose panel shows the placed call (69). Job 69: a driver accepts the call on
 * the stand-in; the dispatching screen learns it and shows the driver on the way.
 */
@RunWith(RobolectricTestRunner::class)
class WheelCallTest {

    @Test
    fun panelEstimatesTheRouteAndPlacesTheCall() = withPlacedCall { destination, post ->
        // The call the stand-in placed is dispatching: its screen shows it on the dispatching panel.
        val screen = post.get()
        waitFor(screen, "the dispatching panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DispatchingFragment)?.view }
        val state = screen.getViewModel<DispatchingViewModel>().viewState
        waitFor<DispatchingViewModel.ViewState>(screen, "the call on the panel", { "${state.value}" }) { state.value.takeIf { it.destination == destination } }
    }

    @Test
    fun driverAcceptsAndThePanelShowsHimOnTheWay() = withPlacedCall { _, post ->
        val screen = post.get()
        waitFor(screen, "the dispatching panel") { (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? DispatchingFragment)?.view }
        val id = screen.currentCall!!.id
        assertEquals("dispatched", WheelRoutes.drive(id))

        // The dispatching screen reads the call again every 10 s; now dispatched, it opens the driver's page on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        val waiting = waitFor(screen, "the driver's page", { "finishing ${screen.isFinishing}" }) {
            generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull {
                it.component?.className == PostDispatchActivity::class.java.name &&
                    it.getBundleExtra(WheelBaseActivity.KEY_BUNDLE)?.getParcelable<WheelCall>(WheelBaseActivity.KEY_CALL)?.status == WheelCall.Status.DISPATCHED
            }
        }
        assertTrue(waiting.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)

        // The screen on top gets it as the platform hands it (paused, new intent, resumed), reads the call again
        // and shows the driver on the way.
        post.pause().newIntent(waiting).resume()
        val panel = waitFor(screen, "the post-dispatch panel", { "fragments ${screen.supportFragmentManager.fragments}" }) {
            (screen.supportFragmentManager.findFragmentByTag("fragment_key") as? PostDispatchFragment)?.view
        }
        val title = panel.findViewById<TextView>(R.id.title)!!
        val subtitle = panel.findViewById<TextView>(R.id.subtitle)!!
        waitFor<String>(screen, "the driver on the way", { "title ${title.text}, subtitle ${subtitle.text}" }) {
            subtitle.text.toString().takeIf { "Driver $id" in it && title.text.toString() == screen.getString(R.string.wheel_postdispatch_dashboard_title) }
        }
    }

    /**
     * The plugin's entry opens the home; from the device's position to a destination picked on the map,
     * the estimated call is placed and its dispatching screen opened: [block] gets the destination's
     * name and that screen.
     */
    private fun withPlacedCall(block: (String?, ActivityController<PostDispatchActivity>) -> Unit) {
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

            // A destination picked on the map (City Hall) goes back to the panel, which estimates the route.
            home.getViewModel<CallCreateViewModel>().setDest(Location(37.5665, 126.9780))
            val destination = waitFor(home, "the destination") { call.updateDestination.value }
            val destinationName = route.findViewById<TextView>(R.id.destination)!!
            waitFor(home, "the destination shown") { destinationName.text.toString().takeIf { it == destination.displayName } }
            val fare = waitFor(home, "the fare", { "estimates ${call.estimationList}, type ${call.serviceType}, error ${call.showFareTypeError.value}, calculating ${call.showCalculatingFare.value}" }) { call.updateCurrentFare.value?.takeIf { call.showCalculatingFare.value == false } }
            assertTrue(fare > 0)
            assertEquals(false, call.showFareTypeError.value)

            panel.findViewById<View>(R.id.call_button)!!.performClick()
            val dialog = waitFor(home, "the confirm dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            val yes = home.getString(StringIds.wheel_yes)
            findByText(dialog.window!!.decorView, yes)!!.performClick()

            val next = waitFor(home, "the dispatching screen") { shadowOf(home).nextStartedActivity }
            assertEquals(PostDispatchActivity::class.java.name, next.component?.className)

            // The dispatching panel's loading animations run forever: frames only come as the test moves the clock.
            ShadowChoreographer.setPaused(true)
            val post = Robolectric.buildActivity(PostDispatchActivity::class.java, next).setup()
            try {
                block(destination.name, post)
            } finally {
                post.pause().stop().destroy()
                ShadowChoreographer.setPaused(false)
            }
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The panel keeps the origin's words together with no-break spaces. */
    private fun plain(text: String) = text.replace('\u00A0', ' ')

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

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
