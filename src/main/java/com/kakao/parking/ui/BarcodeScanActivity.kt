/*
 * Runs a back-camera barcode scanner whose first decoded value from each analysed frame goes to a
 * ScanPresenter, along with the pick token from the launching intent, and exposes the ScanView
 * callbacks (navigation, dialogs, timer control) that the presenter receives through onAttach. A
 * 30-second countdown starts on create, and if cancelTimer has not been called by then, a failure
 * dialog offers to retry, which restarts the countdown, or to close. Camera use cases are bound
 * when the window gains focus and unbound when it loses it, with the torch turned off on every
 * change. Manual entry opens another screen for a result, and a returned code goes to the
 * presenter's submit path.
 */
package com.kakao.parking.ui

import android.app.Dialog
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import base.ui.ProxyActivity
import base.ui.requestPermissions
import com.kakao.parking.ParkingPlugin
import com.kakao.taxi.R
import com.kakao.parking.dialog.AlertDialog
import com.kakao.parking.contract.ScanPresenter
import com.kakao.parking.contract.ScanView
import com.kakao.parking.databinding.ParkingBarcodeScanActivityBinding
import com.kakao.parking.presentation.barcode.BarcodeNumberFragment
import com.kakao.parking.push.PushDelegate
import app.ids.BarcodeAnalyzer
import app.rx.throttleSec
import app.ui.util.warn
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class BarcodeScanActivity : ParkingBaseActivity(), ScanView {

    companion object {

        /**
         * The pick_token extra set here is read back in onCreate, which falls back to an empty
         * string when it is missing.
         */
        fun getIntent(context: Context, pickToken: String): Intent {
            return Intent(context, BarcodeScanActivity::class.java).putExtra("pick_token", pickToken)
        }
    }

    private val pushDelegate: PushDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<PushDelegate>(PushDelegate::class, null, null)
    }

    private val presenter: ScanPresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScanPresenter()
    }

    lateinit var binding: ParkingBarcodeScanActivityBinding

    private var dialog: Dialog? = null

    /**
     * Guards startTimer so a second call while counting does not restart the window: started at 0
     * s and called again at 10 s, the dialog still appears at 30 s; cleared by onFinish and
     * cancelTimer.
     */
    private var isStartTimer = false

    // Shows the scan failure dialog when no barcode is read within 30 seconds
    private val timer = object : CountDownTimer(30000, 1000) {
        override fun onFinish() {
            showErrorInvalidCode()
            isStartTimer = false
        }

        // Ticks are ignored; the timer matters only for its finish.
        override fun onTick(millisUntilFinished: Long) {
        }
    }

    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before requestCameraPermission, because startCamera's listener
        // attaches the preview to binding.cameraAuthPreview.
        binding = ParkingBarcodeScanActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        requestCameraPermission()

        setupClickListeners()

        presenter.onAttach(this)

        val pickToken = intent.getStringExtra("pick_token") ?: ""
        presenter.setPick(pickToken)

        startTimer()

        // Push payloads go to the presenter only after onAttach and setPick have already run
        // above.
        pushDelegate.register(this) {
            presenter.receivePush(it)
        }
    }

    private fun setupClickListeners() {
        binding.imageAuthNumber.clicks()
            .throttleSec(500L)
            .subscribe {
                presenter.onAuthNumberClicked()
            }
        binding.imageAuthFlash.clicks()
            .throttleSec(500L)
            .subscribe {
                // `let` runs even when the torch state is null, so only ON turns the torch off;
                // OFF or unknown turns it on, and with no bound camera the safe calls do nothing.
                camera?.cameraInfo?.torchState?.value.let {
                    when (it) {
                        TorchState.ON -> {
                            camera?.cameraControl?.enableTorch(false)
                        }
                        else -> {
                            camera?.cameraControl?.enableTorch(true)
                        }
                    }
                }

            }
    }

    private fun hasCameraPermission() = PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun requestCameraPermission() {
        if (hasCameraPermission()) {
            startCamera()
        } else {
            val disposable =
                ProxyActivity.requestPermissions(
                    this,
                    listOf(Manifest.permission.CAMERA)
                ).map { result ->
                    result.results.values.all {
                        it == PackageManager.PERMISSION_GRANTED
                    }
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it) {
                            // Re-entering now passes the permission check and starts the camera
                            // instead of asking again.
                            requestCameraPermission()
                        } else {
                            showLifecycleCheck(
                                AlertDialog.AlertDialogBuilder(this)
                                    .setMessage("\uad8c\ud55c\uc774 \uc5c6\uc5b4 \uce74\uba54\ub77c\ub97c \uc2e4\ud589\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc77c\ub828\ubc88\ud638\ub97c \uc9c1\uc811 \uc785\ub825\ud558\uc138\uc694.")
                                    .setPositiveButton(R.string.base_confirm)
                                    .create()
                            )
                        }
                    }
            disposable.bind()
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            // The listener runs only after the future completes, so get() returns without waiting
            // on the main thread.
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()

            // preview shown in cameraAuthPreview
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(binding.cameraAuthPreview.surfaceProvider)

            // back camera
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build()

            // Keeping only the latest frame drops frames that arrive while the analyzer is busy
            // instead of queuing them.
            val imageAnalyzer = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            imageAnalyzer.setAnalyzer(
                ContextCompat.getMainExecutor(this),
                BarcodeAnalyzer(this) {
                    // Only the first barcode's raw value is used; a frame with no barcode or a
                    // null value sends nothing.
                    it.firstOrNull()?.rawValue?.let { value ->
                        presenter.onBarcodeDetected(value)
                    }
                }
            )

            try {
                // startCamera runs on every focus gain as well as after the permission check, so
                // earlier use cases are cleared before binding again.
                cameraProvider.unbindAll()
                camera =
                    cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalyzer)
                // Keeps the flash button's activated state in step with the real torch state,
                // including changes made by disableTorch.
                camera?.cameraInfo?.torchState?.observe(this, Observer {
                    binding.imageAuthFlash.isActivated = it == TorchState.ON
                })
            } catch (e: Exception) {
                // On failure the camera field keeps its previous value, so flash taps act on that
                // value or do nothing.
                Timber.e("Use case binding failed")
            }

        }, ContextCompat.getMainExecutor(this))
    }

    private fun stopCamera() {
        if (!hasCameraPermission()) {
            return
        }

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // Unlike startCamera, get() here blocks the calling thread until the provider is ready.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        cameraProvider.unbindAll()
    }

    private fun disableTorch() {
        camera?.cameraControl?.enableTorch(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus also moves when dialogs or other activities cover the window, so the camera stops
        // behind them and restarts when they close.
        if (hasFocus) {
            if (hasCameraPermission()) startCamera()
        } else {
            stopCamera()
        }
        disableTorch()
    }

    override fun cancelTimer() {
        isStartTimer = false
        timer.cancel()
    }

    override fun onDestroy() {
        // Cancelling stops onFinish from showing the failure dialog after the screen is destroyed.
        cancelTimer()
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun gotoAuthNumber() {
        // Stopping the countdown keeps the failure dialog from appearing while the manual entry
        // screen is open.
        cancelTimer()
        startActivityForResult(
            BarcodeNumberFragment.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            0
        )
    }

    override fun gotoParking() {
        // The caller receives RESULT_OK with no data.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 matches gotoAuthNumber; only an OK result carrying a BAR_CODE extra is
        // consumed here, and every other case goes to super.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra("BAR_CODE")?.let {
                presenter.onBarcodeSubmit(it)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showErrorInvalidCode() {
        showLifecycleCheck(
            AlertDialog.AlertDialogBuilder(this)
                .setTitle(getString(R.string.parking_barcode_scan_failed_title).warn(this))
                .setMessage(getString(R.string.parking_barcode_scan_failed_desc))
                .setPositiveButton(getString(R.string.parking_barcode_scan_retry)) {
                    // onFinish has already cleared the flag, so this restarts a full 30-second
                    // window; if the dialog came from the presenter while the countdown was still
                    // running, the call is ignored.
                    startTimer()
                }
                .setNegativeButton(getString(R.string.parking_barcode_scan_close)) {
                    finish()
                }
                .create()
        )
    }

    override fun showErrorForCustomerCenter(message: String) {
        showLifecycleCheck(
            AlertDialog.AlertDialogBuilder(this)
                .setTitle(getString(R.string.parking_select_price_cannot_reserve).warn(applicationContext))
                .setMessage(message)
                .setPositiveButton(R.string.base_pay_error_customer_center) {
                    // Opens the service inquiry screen through the plugin's navigation API; the
                    // negative button only closes the dialog.
                    ParkingPlugin.pluginContext.navigationApi.serviceInquiry()
                }
                .setNegativeButton(R.string.base_confirm)
                .create()
        )
    }

    /** Shows the dialog now, or once the screen resumes, and keeps it to dismiss on destroy. */
    private fun showLifecycleCheck(dialog: Dialog) {
        this.dialog = dialog.showOrDeferDialog()
    }

    override fun startTimer() {
        if (!isStartTimer) {
            timer.start()
            isStartTimer = true
        }
    }
}
