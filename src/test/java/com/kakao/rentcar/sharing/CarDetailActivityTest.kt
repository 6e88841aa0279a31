/*
 * Checks the car detail screen of a sharing station. The test adds a car to the StubServer routes
 * and starts the plugin's Koin container with the car detail use cases, backed by a Retrofit
 * SharingApi aimed at the app's gateway. It then builds the screen, waits until the car's name and
 * type appear, and taps the manual entry. The screen under test must then start
 * CarUserManualActivity with the car's title and manual HTML in its args. waitFor advances the
 * main looper in 100 ms steps until the expected content is there.
 */
package com.kakao.rentcar.sharing

import analytics2.AnalyticsAdapter
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.koin.KoinManager
import app.rental.launch.KoinStarter
import app.sharing.api.SharingApi
import app.sharing.tiara.SharingTiaraLogger.UsageStage
import app.velvotix.args.CarUserManualArgs
import com.kakao.rentcar.sharing.presentation.detail.car.CarDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.car.manual.CarUserManualActivity
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sharing.repository.CarRepositoryImpl
import stubserver.RentcarRoutes
import stubserver.StubServer
import usecase.GetCarDetailUseCase
import usecase.GetVelvoTixUseCase
import java.time.Duration

/** The car of a station: the car's detail comes from the server; its manual opens the user guide. */
@RunWith(RobolectricTestRunner::class)
class CarDetailActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun showsTheCarAndOpensItsUserGuide() {
        StubServer.start()
        // A nanoTime-based id keeps this car distinct from any car added on an earlier run.
        val carId = "SC-${System.nanoTime()}"
        // The name, type and HTML given here are what the screen and the manual's args are later
        // checked against.
        RentcarRoutes.addSharingCar(carId, "ST-104", "Test Ioniq", "EV", "Compact SUV", 5, 2022, 3000,
            mapOf("Safety" to listOf("Dashcam")), "<p>Open with the app</p>")
        val app = ApplicationProvider.getApplicationContext<com.kakao.t.Application>()
        // The trailing slash is needed because Retrofit's base URL must end in one.
        val api = Retrofit.Builder().baseUrl(app.stage.gatewayUrl + "/").client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create()).build().create(SharingApi::class.java)
        // The plugin's own container, as RentcarPlugin.onCreate starts it, with the car detail use cases.
        KoinStarter.startKoin(context, listOf(module {
            // The analytics adapter is taken from the global Koin container, so the plugin's
            // container reuses that instance.
            factory<AnalyticsAdapter> { KoinManager.getKoin().get() }
            // Each use case gets its own repository over the same api, so both reach the
            // StubServer.
            factory { GetCarDetailUseCase(CarRepositoryImpl(api)) }
            factory { GetVelvoTixUseCase(CarRepositoryImpl(api)) }
        }))
        ScreenHost.themed(context, CarDetailActivity::class.java)
        ScreenHost.start(context)
        val controller = Robolectric.buildActivity(CarDetailActivity::class.java,
            CarDetailActivity.getIntent(context, carId, "ST-104", null, UsageStage.HOME)).setup()
        try {
            val screen = controller.get()
            // Both the name and the type must be in the Compose texts before the test moves on,
            // which shows the server's detail has loaded.
            waitFor { ComposeTree.texts(screen).flatten().takeIf { "Test Ioniq" in it && "Compact SUV" in it } }
            // Clicked by its visible label in the Compose tree.
            ComposeTree.click(screen, "사용자 매뉴얼")
            val next = waitFor { shadowOf(screen).nextStartedActivity }
            assertEquals(CarUserManualActivity::class.java.name, next.component!!.className)
            // Set before reading the args, or the parcelable cannot be unmarshalled.
            next.extras!!.classLoader = CarUserManualArgs::class.java.classLoader
            val args = next.extras!!.get("mavericks:arg") as CarUserManualArgs
            assertEquals("Test Ioniq" to "<p>Open with the app</p>", args.title to args.html)
        } finally {
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Same polling as the rental tests, with no extra detail in the timeout message.
     */
    private fun <T : Any> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            block()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }
}
