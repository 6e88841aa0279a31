/*
 * Shows a camera preview, lets the user take a photo, saves it as a file and returns its Uri to
 * the caller as the activity result. On creation it checks the camera permission: if it is
 * granted, the camera is set up at once; otherwise permission is requested and a denial ends in a
 * dialog that cancels the screen. The boolean extra set by getIntent decides how the user can
 * leave: through a skip menu and confirmation dialog, or through plain navigation and back, which
 * return RESULT_CANCELED.
 */
package com.kakao.bike.presentation.screen.util.altelio.take

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.ui.ProxyActivity
import base.ui.dialog.AlertDialogBuilder
import base.ui.requestPermissions
import com.kakao.taxi.R
import com.app.bike.databinding.BikeActivityParkingPhotoBinding
import app.common.BitmapHelper
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import app.rx.throttleSec
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlteLioTakeActivity : BikeBaseActivity() {

    /**
     * Inflated on first access in onCreate; setContentView, the toolbar setup and the camera
     * listeners all use this one instance.
     */
    private val binding by lazy {
        BikeActivityParkingPhotoBinding.inflate(layoutInflater)
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("CheckResult")
    private fun setupCamera() {
        // Only reached once the permission is held, so the shutter and flash listeners below exist
        // only then.
        binding.camera.open()
        binding.camera.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // The bitmap is bounded to 1024 by 1024; if it arrives null, nothing is saved and
                // the screen stays open, with only the loading indicator hidden.
                result.toBitmap(1024, 1024) {
                    lifecycleScope.launch {
                        if (it != null) {
                            withContext(Dispatchers.IO) {
                                // The current time in milliseconds makes each capture's file name
                                // distinct; the file lives in the app's external files directory.
                                val path = "${getExternalFilesDir(null)?.absolutePath}/kakaot_bike_report_${System.currentTimeMillis()}"

                                BitmapHelper.saveAsFileFromPath(it, path)
                                setResult(
                                    RESULT_OK,
                                    Intent().setData(
                                        Uri.fromFile(
                                            File(
                                                path
                                            )
                                        )
                                    )
                                )
                            }
                            // Runs after withContext returns, so the file has been written and the
                            // result set before the activity closes.
                            finish()
                        }
                        // Runs in both the saved and the null case, pairing with the showLoading
                        // call made when the shutter is pressed.
                        hideLoading()
                    }
                }
            }
        })
        // Clicks pass through throttleSec(500L) before each capture starts.
        binding.button.clicks().throttleSec(500L).subscribe {
            binding.camera.takePicture()
            showLoading()
        }
        binding.flash.clicks().throttleSec(500L).subscribe {
            with(binding.camera) {
                // Toggles between OFF and TORCH; any mode other than OFF switches to OFF. The
                // button's activated state mirrors whether the torch is on.
                flash = when (flash) {
                    Flash.OFF -> {
                        binding.flash.isActivated = true
                        Flash.TORCH
                    }
                    else -> {
                        binding.flash.isActivated = false
                        Flash.OFF
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun showSkipDialog() {
        // The negative button does nothing, which keeps the user on the camera; only the positive
        // button cancels and closes.
        AlertDialogBuilder(this)
            .setMessage(R.string.bike_photo_skip_message)
            .setNegativeButton(R.string.bike_altelio_take_photo, EmptyDialogClickListener)
            .setPositiveButton(R.string.bike_skip) {
                setResult(RESULT_CANCELED)
                finish()
            }
            .create().showLifeCycleCheck()
    }

    override fun onBackPressed() {
        // On a necessary screen, back opens the skip confirmation instead of leaving directly.
        if (intent.getBooleanExtra(EXTRA_NECESSARY_SCREEN, false)) {
            showSkipDialog()
            return
        }
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // On a necessary screen the navigation icon is removed and a skip menu is added, so
        // leaving goes through the skip dialog; otherwise navigation cancels at once.
        if (intent.getBooleanExtra(EXTRA_NECESSARY_SCREEN, false)) {
            with(binding.toolbar) {
                navigationIcon = null
                inflateMenu(R.menu.bike_menu_take_photo_first)
                setOnMenuItemClickListener { item ->
                    if (item.itemId == R.id.menu_skip) {
                        showSkipDialog()
                    }
                    // Returning true consumes every menu click, including ones that are not the
                    // skip item.
                    true
                }
            }
        } else {
            binding.toolbar.setNavigationOnClickListener {
                setResult(RESULT_CANCELED)
                finish()
            }
        }

        binding.camera.setLifecycleOwner(this)
        // The early return skips the permission request when the camera is already allowed.
        if (hasCameraPermission()) {
            setupCamera()
            return
        }
        // The result is reduced to a single boolean and observed on the main thread, because both
        // branches touch views.
        ProxyActivity.requestPermissions(this, listOf(Manifest.permission.CAMERA))
            .map(AllPermissionsGranted)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    setupCamera()
                } else {
                    // However this dialog is dismissed, the screen is cancelled and closed.
                    AlertDialogBuilder(this)
                        .setMessage(R.string.bike_report_photo_permission)
                        .setPositiveButton(R.string.base_confirm)
                        .setOnDismissListener {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                        .create()
                        .showLifeCycleCheck().bind()
                }
            }.bind()
    }

    companion object {
        private const val EXTRA_NECESSARY_SCREEN = "extra_necessary_screen"

        /**
         * isNecessaryScreen chooses the skip-dialog exit flow over plain cancellation.
         */
        fun getIntent(context: Context, isNecessaryScreen: Boolean) = Intent(
            context,
            AlteLioTakeActivity::class.java
        ).putExtra(EXTRA_NECESSARY_SCREEN, isNecessaryScreen)
    }
}
