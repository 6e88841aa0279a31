/*
 * Runs licence registration through IdCardUpdateViewModel, taken from a Koin application built
 * from IdCardModule plus test bindings. The repository talks to the stub server over the app's own
 * Retrofit. The view model's states are collected in a list, and each update call is expected to
 * add exactly one. The test first registers a licence and reads it back. It then sends a declined
 * number and checks both the failure reason and that the held licence is unchanged.
 */
package com.kakao.t.library.idcardrecognition.ui

import app.koin.KoinManager
import analytics2.AnalyticsAdapter
import analytics2.CompositeAnalyticsAdapter
import androidx.test.core.app.ApplicationProvider
import app.idcard.di.IdCardModule
import app.idcard.repository.DriverLicenseApi
import app.idcard.repository.IdCardRepositoryImpl
import app.net.LicenseVerificationApi
import app.util.TempImageAndLocaleProvider
import com.kakao.t.Application
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import stubserver.StubServer
import java.io.File

/** Registering a driver licence read by the ID-card screen: face image upload, then the licence check on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdCardUpdateTest {

    @Test
    fun licenceWithFaceImageIsRegistered() = runBlocking {
        StubServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app's own gateway client (its network module's Retrofit).
        val api = KoinManager.koin.get<Retrofit>().create(DriverLicenseApi::class.java)
        // A standalone koinApplication keeps these bindings in their own container instead of
        // loading them into the global one.
        val koin = koinApplication {
            modules(IdCardModule.module, module {
                // The repository gets the gateway client built above, so both the upload and the
                // licence check reach the stub server.
                single<LicenseVerificationApi> { IdCardRepositoryImpl(api, app) }
                single<AnalyticsAdapter> { CompositeAnalyticsAdapter(emptySet()) }
                single<TempImageAndLocaleProvider> {
                    object : TempImageAndLocaleProvider {
                        override fun createBlankTempImageFile(): File = File.createTempFile("face", ".jpg", app.cacheDir)
                        override val language = "ko"
                    }
                }
            })
        }.koin
        val viewModel = koin.get<IdCardUpdateViewModel>()
        val states = mutableListOf<IdCardUpdateViewModel.UpdateState>()
        // observeForever needs no lifecycle owner, so every state the view model sets is recorded.
        viewModel.state.observeForever { states.add(it) }

        viewModel.updateIdCardInfo("TAXI", "11-22-333333-44", listOf("TYPE_1_NORMAL"), "Hong Gildong", "900101", byteArrayOf(1, 2, 3))
        // Polls until the first state arrives, up to 300 rounds of idling the main looper and
        // sleeping 20 ms (about 6 s). Once a state is in, the remaining rounds do nothing.
        repeat(300) { if (states.isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(IdCardUpdateViewModel.UpdateState.UpdateSuccess, states.single())

        // Reading the licence back through the same repository shows the server kept what was
        // sent.
        val licence = koin.get<LicenseVerificationApi>().getDriverLicense()!!
        assertEquals("Hong Gildong", licence.name)
        assertTrue(licence.valid)

        // A licence number the server declines: the member reads the server's reason; the licence held stays.
        viewModel.updateIdCardInfo("TAXI", "12", listOf("TYPE_1_NORMAL"), "Hong Gildong", "900101", null)
        // Waits for the second state the same way, so states.last() is the reply to the declined
        // number "12".
        repeat(300) { if (states.size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
        assertEquals(IdCardUpdateViewModel.UpdateState.FailedWithReason("licence check failed: NOT_EXIST_NUMBER"), states.last())
        assertEquals("Hong Gildong", koin.get<LicenseVerificationApi>().getDriverLicense()!!.name)
    }
}
