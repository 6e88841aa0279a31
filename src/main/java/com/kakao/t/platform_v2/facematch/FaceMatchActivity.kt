/*
 * Hosts a face-match flow in one container view, switching between an entry fragment and a camera
 * fragment as each reports a result. The entry fragment either advances to the camera or ends the
 * activity when a driver license is not registered. The camera fragment ends the activity with a
 * success, failure or re-register outcome, or sends the user back to the entry fragment. On
 * destroy, temporary image files are deleted in the background, and the screen name and a product
 * code are supplied for analytics.
 */
package com.kakao.t.platform_v2.facematch

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import analytics2.ScreenTrackable
import base.ui.BaseActivity
import app.databinding2.FaceMatchBinding
import timber.log.Timber
import app.navigation.FaceMatchContract.FaceMatchResult
import app.platform.facematch.FaceMatchState
import app.resources.Ids
import app.util.ApplicationScope
import app.util2.cleanupTempImageFiles
import app.util.putMavericksArgs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaceMatchActivity : BaseActivity(), ScreenTrackable {
    /**
     * Replacing rather than adding keeps only one fragment in root_view; passing intent.extras
     * gives it the same arguments the fragment factory sets.
     */
    private fun showEntryFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(Ids.root_view, FaceMatchEntryFragment::class.java, intent.extras)
            .commit()
    }

    private fun showCameraFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(Ids.root_view, FaceMatchCameraFragment::class.java, intent.extras)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every fragment created here receives the activity's extras as its arguments
        supportFragmentManager.fragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(
                    classLoader: ClassLoader,
                    className: String,
                ): Fragment =
                    super.instantiate(classLoader, className).apply {
                        arguments = intent.extras
                    }
            }

        val binding = FaceMatchBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.rootView)

        // READY moves to the camera and OCR_NEEDED finishes with DriverLicenseNotRegistered; any
        // other state is ignored, so the entry fragment stays on screen.
        FaceMatchEntryFragment.registerFragmentResultListener(this) { faceMatchState ->
            when (faceMatchState) {
                FaceMatchState.READY -> showCameraFragment()
                FaceMatchState.OCR_NEEDED -> {
                    setResult(
                        RESULT_OK,
                        Intent().putMavericksArgs(FaceMatchResult.DriverLicenseNotRegistered),
                    )
                    finish()
                }
                else -> Unit
            }
        }

        // Every finishing branch returns RESULT_OK, so callers must read the FaceMatchResult in
        // the intent, including a failure's throwable, to know the outcome.
        FaceMatchCameraFragment.registerFragmentResultListener(this) { faceMatchAction ->
            when (faceMatchAction) {
                FaceMatchAction.Success -> {
                    setResult(RESULT_OK, Intent().putMavericksArgs(FaceMatchResult.Success))
                    finish()
                }
                is FaceMatchAction.Failure -> {
                    setResult(RESULT_OK, Intent().putMavericksArgs(FaceMatchResult.Fail(faceMatchAction.throwable)))
                    finish()
                }
                FaceMatchAction.DriverLicenseReRegister -> {
                    setResult(RESULT_OK, Intent().putMavericksArgs(FaceMatchResult.DriverLicenseRegisterNeeded))
                    finish()
                }
                FaceMatchAction.BackToEntry -> showEntryFragment()
            }
        }
    }

    override fun onDestroy() {
        // Runs in ApplicationScope so the cleanup can continue after this activity is gone, and it
        // uses the IO dispatcher because the work deletes files.
        ApplicationScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    cleanupTempImageFiles(this@FaceMatchActivity)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }
        super.onDestroy()
    }

    override val screenName: String
        get() = "안면인식"

    override val pageViewCustomProperties: Map<String, String>
        get() {
            // Reads the "mavericks:arg" extra only when it is a String; with no extras or a value
            // of another type, the map becomes {"product_code": ""}.
            val productCode =
                intent.extras?.let { extras ->
                    extras.classLoader = String::class.java.classLoader
                    extras.get("mavericks:arg") as? String
                }
            return mapOf("product_code" to productCode.orEmpty())
        }
}
