/*
 * Shows an ID-card OCR camera preview only while the camera permission is held. onCreate installs
 * a fragment factory whose callback finishes the activity, then calls requestCameraAccess. That
 * call either shows the preview fragment under the "ocr_preview" tag or launches the permission
 * request. A granted result loops back into requestCameraAccess, and a denial either finishes at
 * once or opens a settings dialog whose buttons and dismissal all finish the activity.
 */
package com.brisavik.newbike.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.brisavik.idcard_recognition.ui.OcrPreviewFragment
import com.brisavik.newbike.presentation.base.BikeBaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.binding4.ActivityOnlyFragmentBinding
import app.bike.res.BikeStringIds
import app.bike.res.IdResources
import app.dialog.systemAlertDialog
import app.identity.IntentFactory
import app.resources8.StringIds
import app.ui.util.showSafely
import com.brisavik.idcard_recognition.ui.FragmentFactoryConfig

class BikeRegisterLicenseActivity : BikeBaseActivity() {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, BikeRegisterLicenseActivity::class.java)
        }
    }

    private val binding by lazy { ActivityOnlyFragmentBinding.inflate(layoutInflater) }

    /**
     * Registered as a field initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        when {
            isGranted -> requestCameraAccess()
            // The denial branches split on the rationale flag: while a rationale may still be
            // shown the screen just closes, otherwise the settings dialog is the remaining route
            // to grant access.
            shouldShowCameraRationale() -> finish()
            else -> settingsDialog.showSafely()
        }
    }

    private val settingsDialog by lazy {
        systemAlertDialog(this) {
            title(BikeStringIds.bike_camera_permission_setting_title)
            message(BikeStringIds.bike_camera_permission_setting_message)

            positiveButton {
                text(StringIds.base_general_set)
                onClick {
                    // The activity finishes after starting the app permission screen, so a fresh
                    // launch re-checks the permission from onCreate.
                    val appPermissionIntent = IntentFactory.appPermission(baseContext)
                    startActivity(appPermissionIntent)
                    finish()
                }
            }

            negativeButton {
                text(StringIds.base_cancel)
                onClick {
                    finish()
                }
            }
        }.apply {
            // Dismissal also finishes, so closing the dialog without a button never leaves an
            // empty screen behind.
            setOnDismissListener {
                finish()
            }
        }
    }
    private fun findOcrPreviewFragment(): Fragment? {
        return supportFragmentManager.findFragmentByTag("ocr_preview")
    }
    private fun hasCameraPermission(): Boolean {
        val cameraPermission = Manifest.permission.CAMERA
        val result = ContextCompat.checkSelfPermission(this, cameraPermission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowCameraRationale(): Boolean {
        val cameraPermission = Manifest.permission.CAMERA
        return ActivityCompat.shouldShowRequestPermissionRationale(this, cameraPermission)
    }

    private fun showOcrPreview() {
        supportFragmentManager.commit {
            // The tag must match findOcrPreviewFragment, which onCreate uses to detect a restored
            // preview.
            replace(IdResources.nav_host_fragment, OcrPreviewFragment::class.java, null, "ocr_preview")
        }
    }

    private fun requestCameraAccess() {
        when {
            hasCameraPermission() -> showOcrPreview()
            else -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate because fragments restored there are instantiated through this
        // factory.
        supportFragmentManager.fragmentFactory = FragmentFactoryConfig({ finish() })
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A restored preview must not stay on screen once the camera permission is gone
        if (findOcrPreviewFragment() != null && !hasCameraPermission()) {
            supportFragmentManager.commit {
                // Non-null is guaranteed by the check just above.
                remove(requireNotNull(findOcrPreviewFragment()))
            }
            requestCameraAccess()
        } else if (findOcrPreviewFragment() == null) {
            // Only runs with no restored preview, so a restored preview with permission still
            // granted is left in place rather than replaced again.
            requestCameraAccess()
        }
    }
}
