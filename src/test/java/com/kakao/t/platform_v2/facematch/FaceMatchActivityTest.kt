package com.kakao.t.platform_v2.facematch

import android.Manifest
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.idcard.repository.DriverLicenseApi
import app.idcard.repository.IdCardRepositoryImpl
import app.koin.KoinManager
import app.navigation.FaceMatchContract
import app.net.LicenseVerificationApi
import app.resources.Ids
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import java.io.File

/** Face match opened as a service opens it: the user whose licence has a photo on file takes the photo, the camera screen opens; closing it gives the caller Cancel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceMatchActivityTest {

    @Test
    fun licenceWithPhotoOpensCamera() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single<LicenseVerificationApi> { IdCardRepositoryImpl(get<Retrofit>().create(DriverLicenseApi::class.java), app) }
        })
        val licences = KoinManager.getKoin().get<LicenseVerificationApi>()
        runBlocking {
            val photo = File(app.cacheDir, "licence.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            val fileName = licences.uploadLicenseImage(photo.path)
            licences.updateDriverLicense("TAXI", "11-22-333333-44", listOf("TYPE_1_NORMAL"), "Hong Gildong", "900101", fileName)
        }
        ScreenHost.themed(app, FaceMatchActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val contract = FaceMatchContract()
        ActivityScenario.launchActivityForResult<FaceMatchActivity>(contract.createIntent(app, "TAXI")).use { scenario ->
            scenario.onActivity { activity ->
                val takePhoto = app.getString(com.kakao.taxi.R.string.lib_platform_face_match_take_photo)
                PaymentSheet.waitUntil { ComposeTree.texts(activity).any { takePhoto in it } }
                ComposeTree.click(activity, takePhoto)
                PaymentSheet.waitUntil { activity.supportFragmentManager.findFragmentById(Ids.root_view) is FaceMatchCameraFragment }
                PaymentSheet.waitUntil { ComposeTree.texts(activity).any { "닫기" in it } }
                ComposeTree.click(activity, "닫기")
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(FaceMatchContract.FaceMatchResult.Cancel, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }
}
