/*
 * Runs a back-camera QR scan screen for reportid. Once the window has focus and the camera
 * permission is held, CameraX binds a preview and a barcode analyzer, and decoded values go to
 * ReportIDPresenter. The presenter answers through finishWithReportID, gotoReportIDNumber or
 * showErrorInvalidCode. Manual entry runs in ReportIDNumberActivity, and its returned number is
 * passed to the presenter with isQrcode false. Clicks and focus changes push onto aliveRelay,
 * which restarts a one-minute timer that closes the activity when it fires.
 */
package com.kakao.bike.presentation.screen.report.reportid

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.kakao.taxi.R
import app.ids.BarcodeAnalyzer
import app.feature.bike.databinding.BikeActivityReportidBinding
import base.ui.dialog.AlertDialogBuilder
import base.ui.ProxyActivity
import base.ui.requestPermissions
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxrelay2.PublishRelay
import com.kakao.bike.presentation.base.BikeBaseActivity
import com.kakao.bike.presentation.screen.report.reportidnumber.ReportIDNumberActivity
import app.rx.throttleSec
import io.reactivex.Completable
import timber.log.Timber
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import org.koin.androidx.scope.activityScope
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * QR Scan Activity for reportid functionality
 */
class ReportIDActivity : BikeBaseActivity(), ReportIDView, KoinScopeComponent {

    companion object {
        /**
         * Result extra keys; EXTRA_DEVICE_ID is also the key read back from the manual-entry
         * screen's result in onActivityResult.
         */
        const val EXTRA_DEVICE_ID = "REPORTID_NUMBER"
        const val EXTRA_QR_CHECK = "REPORTID_QRCHECK"

        fun newIntent(context: Context): Intent = Intent(context, ReportIDActivity::class.java)
    }

    private val bindingLazy: Lazy<BikeActivityReportidBinding> = lazy { BikeActivityReportidBinding.inflate(layoutInflater) }
    private val presenterLazy: Lazy<ReportIDPresenter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ReportIDPresenter() }

    private var camera: Camera? = null

    /**
     * Each true restarts the one-minute timer, and each false parks it on a never-ending Single;
     * switchMapSingle drops the previous timer either way. firstOrError completes on the first
     * tick, so clicks at 0:00 and 0:40 with focus kept make it fire at 1:40.
     */
    private val aliveRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val selfDestructionTimer: Completable = aliveRelay.switchMapSingle(AliveTimerMapper)
        .firstOrError()
        .ignoreElement()

    private var errorDialog: Dialog? = null

    /**
     * Set once the user refuses the permission, so that regaining focus does not ask again unless
     * the permission has since been granted elsewhere.
     */
    private var cameraPermissionDenied = false

    /**
     * Shown when camera binding fails: confirm switches to manual number entry, cancel closes the
     * screen, and the dialog cannot be cancelled.
     */
    private val cameraDialogLazy = lazy {
        AlertDialogBuilder(this)
            .setMessage(R.string.bike_auth_cannot_use_camera_content)
            .setPositiveButton(R.string.base_confirm) { gotoReportIDNumber() }
            .setNegativeButton(R.string.base_cancel) { finish() }
            .setCancelable(false)
            .setSelfDismiss(false)
            .create()
    }
    private val cameraDialog by cameraDialogLazy

    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        setupListeners()
        presenter.onAttach(this)
    }

    private fun setupListeners() {
        binding.imageReportidNumber.clicks()
            .throttleSec(500L)
            .subscribe {
                presenter.onReportIDNumberClicked()
                setAlive(true)
            }

        binding.imageReportidFlash.clicks()
            .throttleSec(500L)
            .subscribe {
                if (hasCameraPermission()) {
                    // Any value other than ON, including null, turns the torch on; when no camera
                    // is bound, both branches do nothing.
                    val currentTorchCmd = camera?.cameraInfo?.torchState?.value

                    if (currentTorchCmd == TorchState.ON) {
                        camera?.cameraControl?.enableTorch(false)
                    }
                    else {
                        camera?.cameraControl?.enableTorch(true)
                    }
                }
                setAlive(true)
            }

        // Subscribed before the setAlive(true) below because a PublishRelay does not replay, so an
        // earlier value would be lost and no timer would start.
        selfDestructionTimer.subscribe(::finish).bind()

        binding.textReportidGuide.let {
            it.text = "${getString(R.string.bike_auth_desc_1)}\n${getString(R.string.bike_report_qr_description)}"
        }

        setAlive(true)
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestCameraPermission() {
        if (hasCameraPermission()) {
            startCamera()
        }
        else {
            // On a grant this re-enters requestCameraPermission, which then finds the permission
            // held and starts the camera; results are moved to the main thread, where dialogs and
            // the camera are used.
            ProxyActivity.requestPermissions(this, listOf(Manifest.permission.CAMERA))
                .map(PermissionGrantedMapper)
                .observeOn(mainThread())
                .subscribe { isGranted ->
                    if (isGranted) {
                        requestCameraPermission()
                    }
                    else {
                        cameraPermissionDenied = true
                        AlertDialogBuilder(this)
                            .setMessage(R.string.bike_camera_permission_denied)
                            .setPositiveButton(R.string.base_confirm)
                            .create()
                            .showLifeCycleCheck().bind()
                    }
                }
                .bind()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(Runnable {
            val cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build()
            val previewView = binding.cameraReportidPreview
            preview.setSurfaceProvider(previewView.surfaceProvider)

            val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), BarcodeAnalyzer(this) { barcodes ->
                val codeString = barcodes.firstOrNull()?.rawValue
                if (codeString != null) presenter.onQrDetected(codeString)
            })

            try {
                // Clearing earlier bindings first lets this run again on every focus gain without
                // binding the use cases twice.
                cameraProvider.unbindAll()

                camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)

                // Mirrors the live torch state onto the flash button's activated state, so the
                // icon follows the torch whether the button or disableTorch changed it.
                camera?.cameraInfo?.torchState?.let { liveTorchState ->
                    liveTorchState.observe { torchState ->
                        binding.imageReportidFlash.isActivated = torchState == TorchState.ON
                    }
                }
            }
            catch (exc: Exception) {
                cameraDialog.showLifeCycleCheck()
                Timber.e("Use case binding failed")
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun stopCamera() {
        // Without the permission the camera was never started, so there is nothing to unbind;
        // get() waits for the provider if it is not ready yet.
        if (!hasCameraPermission()) return
        ProcessCameraProvider.getInstance(this).apply {
            val cameraProvider = get()
            cameraProvider.unbindAll()
        }
    }

    private fun disableTorch() {
        camera?.cameraControl?.enableTorch(false)
    }

    private fun setAlive(alive: Boolean) {
        aliveRelay.accept(alive)
    }

    override fun finishWithReportID(reportIDNumber: String, isQrcode: Boolean) {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra(EXTRA_DEVICE_ID, reportIDNumber)
            .putExtra(EXTRA_QR_CHECK, isQrcode)
        )
        finish()
    }

    override fun gotoReportIDNumber() {
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(ReportIDNumberActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A returned number goes to the presenter as a non-QR entry and skips super, while cancels
        // or results without the extra fall through.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            data.getStringExtra(EXTRA_DEVICE_ID)?.let {
                presenter.onDeviceIDSubmit(it, false)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        closeScope()
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // Asks for the permission or starts the camera on each focus gain, unless the user
            // refused earlier and still lacks the permission.
            if (!cameraPermissionDenied || hasCameraPermission()) requestCameraPermission()
        }
        else {
            stopCamera()
        }
        // Focus loss sends false, pausing the self-destruct timer while another window such as a
        // dialog is on top; regaining focus restarts the full minute. The torch is switched off
        // either way.
        setAlive(hasFocus)
        disableTorch()
    }

    override fun showErrorInvalidCode() {
        // The dialog is built once and reused; while it is showing, invalid codes from later
        // frames add nothing.
        errorDialog.let { dialog ->
            if (dialog == null || !dialog.isShowing) {
                if (errorDialog == null) {
                    errorDialog = AlertDialogBuilder(this)
                        .setMessage(R.string.bike_auth_fail_invalid_code)
                        .setPositiveButton(R.string.base_confirm)
                        .create()
                }
                errorDialog?.show()
            }
        }
    }

    /**
     * Both are created on first access; binding is first read in onCreate, so the views are
     * inflated there.
     */
    private val binding: BikeActivityReportidBinding get() = bindingLazy.value
    private val presenter: ReportIDPresenter get() = presenterLazy.value
}
