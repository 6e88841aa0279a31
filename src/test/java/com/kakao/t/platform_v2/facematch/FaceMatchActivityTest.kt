package com.kakao.t.platform_v2.facematch

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.idcard.repository.DriverLicenseApi
import app.idcard.repository.IdCardRepositoryImpl
import app.koin.KoinManager
import app.navigation.FaceMatchContract
import app.net.LicenseVerificationApi
import app.resources.Ids
import com.airbnb.mvrx.withState
import com.kakao.t.Application
import com.kakao.t.library.paymentdialog.v2.PaymentSheet
import com.kakao.t.platform_v2.ComposeTree
import com.kakao.t.platform_v2.ScreenHost
import kotlinx.coroutines.runBlocking
import liveness.LivenessImageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import java.io.File

/**
 * Face match opened as a service opens it: the user whose licence has a photo on file takes the photo, the camera screen
 * opens; closing it gives the caller Cancel. The server's refusals: a licence photo it can't use ends the match, others
 * offer a retry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceMatchActivityTest {

    @Test
    fun licenceWithPhotoOpensCamera() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        registerLicence(app, ByteArray(3))
        val contract = FaceMatchContract()
        ActivityScenario.launchActivityForResult<FaceMatchActivity>(contract.createIntent(app, "TAXI")).use { scenario ->
            scenario.onActivity { activity ->
                openCamera(activity)
                PaymentSheet.waitUntil { ComposeTree.texts(activity).any { "닫기" in it } }
                ComposeTree.click(activity, "닫기")
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(FaceMatchContract.FaceMatchResult.Cancel, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }

    /**
     * Camera pictures the server can't read a face from are refused with a retry dialog: retry, the camera goes
     * on; a licence photo the server can't use (4912) ends the match with the re-register button, and the caller is
     * told to register the licence again.
     */
    @Test
    fun unusableLicencePhotoEndsTheMatchOtherFailuresOfferARetry() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        start(app)
        registerLicence(app, ByteArray(8192) { it.toByte() })
        val contract = FaceMatchContract()
        ActivityScenario.launchActivityForResult<FaceMatchActivity>(contract.createIntent(app, "TAXI")).use { scenario ->
            scenario.onActivity { activity ->
                openCamera(activity)
                val camera = activity.supportFragmentManager.findFragmentById(Ids.root_view) as FaceMatchCameraFragment
                val faces = FaceMatchCameraFragment::class.java.getDeclaredField("vm\$delegate")
                    .apply { isAccessible = true }.get(camera) as Lazy<*>
                val vm = faces.value as FaceMatchCameraViewModel
                vm.cameraInitialized()
                capture(vm)
                val message = app.resources.getIdentifier("tv_message", "id", app.packageName)
                PaymentSheet.waitUntil {
                    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(message)?.text?.toString() ==
                        "No face could be read from the pictures. Please try again."
                }
                PaymentSheet.waitUntil { press(app.getString(com.kakao.taxi.R.string.lib_platform_face_match_error_diag_retry)) }
                PaymentSheet.waitUntil { withState(vm) { it.isDetectingFace } }
                assertFalse(activity.isFinishing)

                // The licence is registered again with a photo too small to show a face; the next capture ends the match.
                registerLicence(app, ByteArray(3))
                capture(vm)
                PaymentSheet.waitUntil { press(app.getString(com.kakao.taxi.R.string.lib_platform_face_match_error_diag_re_register)) }
                PaymentSheet.waitUntil { activity.isFinishing }
            }
            assertEquals(FaceMatchContract.FaceMatchResult.DriverLicenseRegisterNeeded, contract.parseResult(scenario.result.resultCode, scenario.result.resultData))
        }
    }

    private fun start(app: Application) {
        PaymentSheet.startScreens(app)
        ScreenHost.start(app, module {
            single<LicenseVerificationApi> { IdCardRepositoryImpl(get<Retrofit>().create(DriverLicenseApi::class.java), app) }
        })
        ScreenHost.themed(app, FaceMatchActivity::class.java)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The member's licence, registered with the given photo of the face on it. */
    private fun registerLicence(app: Application, photoBytes: ByteArray) {
        val licences = KoinManager.getKoin().get<LicenseVerificationApi>()
        runBlocking {
            val photo = File(app.cacheDir, "licence.jpg").apply { writeBytes(photoBytes) }
            val fileName = licences.uploadLicenseImage(photo.path)
            licences.updateDriverLicense("TAXI", "11-22-333333-44", listOf("TYPE_1_NORMAL"), "Hong Gildong", "900101", fileName)
        }
    }

    /** The entry screen's take-photo button opens the camera screen. */
    private fun openCamera(activity: FaceMatchActivity) {
        val takePhoto = activity.getString(com.kakao.taxi.R.string.lib_platform_face_match_take_photo)
        PaymentSheet.waitUntil { ComposeTree.texts(activity).any { takePhoto in it } }
        Class.forName("app.text.styled.ComposeExtKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        ComposeTree.click(activity, takePhoto)
        PaymentSheet.waitUntil { activity.supportFragmentManager.findFragmentById(Ids.root_view) is FaceMatchCameraFragment }
    }

    /**
     * The four frames the face detector accepts (no camera on this machine: they reach the screen as the detector hands
     * them on); small pictures, as of a face far from the camera.
     */
    private fun capture(vm: FaceMatchCameraViewModel) {
        repeat(FaceMatchCameraViewModel.LIVENESS_IMAGE_COUNT) { n ->
            vm.processResult(Result.success(LivenessImageInfo(Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565), Bitmap.createBitmap(4, 4, Bitmap.Config.RGB_565))))
            PaymentSheet.waitUntil { withState(vm) { it.livenessImages.size } == n + 1 }
        }
    }

    /** Presses the button of the dialog on screen that reads the text; false while none shows. */
    private fun press(text: String): Boolean {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return false
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val button = find(dialog.window!!.decorView) ?: return false
        button.performClick()
        return true
    }
}
