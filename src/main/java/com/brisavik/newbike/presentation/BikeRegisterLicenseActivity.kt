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
import contract.RequestPermissionContract
import databinding.RegisterLicenseBinding
import dialog.AlertDialogs
import extensions.showSafely
import factory.FragmentFactoryConfig
import navigation.NavigationIds
import navigator.HomeNavigator
import strings.StringResources

class BikeRegisterLicenseActivity : BikeBaseActivity() {

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, BikeRegisterLicenseActivity::class.java)
        }
    }

    private val binding by lazy { RegisterLicenseBinding.inflate(layoutInflater) }

    /**
     * Granted means the preview is shown. If the rationale can still be shown, the user can be
     * asked again later, so the screen just closes. Otherwise further requests won't prompt, so
     * the user is sent to settings.
     */
    private val permissionLauncher = registerForActivityResult(
        RequestPermissionContract(),
    ) { isGranted ->
        when {
            isGranted -> requestCameraAccess()
            shouldShowCameraRationale() -> finish()
            else -> settingsDialog.showSafely()
        }
    }

    private val settingsDialog by lazy {
        AlertDialogs.systemAlertDialog(this) {
            title(StringResources.bike_camera_permission_setting_title)
            message(StringResources.bike_camera_permission_setting_message)

            positiveButton {
                text(StringResources.base_general_set)
                onClick {
                    val appPermissionIntent = HomeNavigator.appPermission(baseContext)
                    startActivity(appPermissionIntent)
                    finish()
                }
            }

            negativeButton {
                text(StringResources.base_cancel)
                onClick {
                    finish()
                }
            }
        }.apply {
            // However the dialog is dismissed, including via back or outside touch, the screen
            // closes, so it never stays open without camera access.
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
            // The tag must match the one looked up in findOcrPreviewFragment.
            replace(NavigationIds.nav_host_fragment, OcrPreviewFragment::class.java, null, "ocr_preview")
        }
    }

    private fun requestCameraAccess() {
        when {
            hasCameraPermission() -> showOcrPreview()
            else -> permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be set before super.onCreate, because fragments restored from saved
        // state are re-created during that call.
        supportFragmentManager.fragmentFactory = FragmentFactoryConfig({ finish() })
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A restored preview must not stay on screen once the camera permission is gone
        if (findOcrPreviewFragment() != null && !hasCameraPermission()) {
            supportFragmentManager.commit {
                // Cannot be null here, since the enclosing condition has just found it.
                remove(requireNotNull(findOcrPreviewFragment()))
            }
            requestCameraAccess()
        } else {
            requestCameraAccess()
        }
    }
}
