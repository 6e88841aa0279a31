/*
 * Runs a camera barcode scan for a pick token, registers either a scanned or a manually typed
 * barcode, and finishes its host activity with RESULT_OK once the view model reports the
 * registration. The camera permission callback binds the scanner when access is granted. After
 * that, onResume and onPause bind and unbind the scanner, turn the torch off and start or stop the
 * view model's timeout. LiveData events from the view model drive the analyzer flag, the screen
 * result, back navigation, manual entry and the torch. A timeout or a FAILED_DISCOUNT push shows
 * the failure dialog, and its retry button restarts the timeout.
 */
package com.kakao.parking.presentation.barcode

import app.result.activityResultDelegate
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.autoclear.autoCleared
import app.ui.util.warn
import com.kakao.parking.util.camera.BarcodeAnalyzer
import com.kakao.parking.util.camera.BarcodeScanner
import com.kakao.parking.databinding.ParkingBarcodeScanFragmentBinding
import com.kakao.parking.presentation.ParkingFragmentActivity
import com.kakao.parking.push.PushDelegate
import com.kakao.parking.push.PushPayload
import com.kakao.parking.di.ParkingKoinComponent
import com.kakao.taxi.R
import com.kakao.parking.dialog.AlertDialog
import org.koin.android.ext.android.inject
import androidx.fragment.app.viewModels
import timber.log.Timber
import viewmodel.BarcodeScanViewModel

class BarcodeScanFragment : Fragment(), ParkingKoinComponent {

    companion object {
        const val EXTRA_PICK_TOKEN = "pick_token"

        /**
         * Opens this fragment inside ParkingFragmentActivity with the pick token as its argument.
         * onCreate finishes the activity when this token is missing.
         */
        fun newIntent(context: Context, pickToken: String): Intent =
            ParkingFragmentActivity.newIntent(
                context, BarcodeScanFragment::class.java, Bundle().apply {
                    putString(EXTRA_PICK_TOKEN, pickToken)
                }
            )
    }

    private var binding: ParkingBarcodeScanFragmentBinding by autoCleared()

    private val viewModel: BarcodeScanViewModel by viewModels()

    /**
     * Built lazily on first use, which must come after onCreateView because it reads
     * binding.preview. Every barcode it reports goes straight to registerBarcodeNumber, and its
     * first callback argument is ignored.
     */
    private val analyzer: BarcodeAnalyzer by lazy {
        BarcodeAnalyzer(this, binding.preview) { _, barcode ->
            viewModel.registerBarcodeNumber(barcode)
        }
    }

    /**
     * Also lazy, so the analyzer and the binding it needs are created at the first bind or torch
     * call.
     */
    private val scanner: BarcodeScanner by lazy { BarcodeScanner(requireContext(), analyzer) }

    private val permissionLauncher =
        activityResultDelegate(ActivityResultContracts.RequestPermission())

    private val barcodeNumberLauncher =
        activityResultDelegate(ActivityResultContracts.StartActivityForResult())

    private val pushDelegate: PushDelegate by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a token the host activity is finished and the view model never receives one.
        val pickToken = arguments?.getString(EXTRA_PICK_TOKEN)
        if (pickToken == null) {
            activity?.finish()
            return
        }
        viewModel.setPickToken(pickToken)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParkingBarcodeScanFragmentBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The torch is switched off and reported as off, so the flash state shown after a resume
        // starts from off. The timeout is stopped so it cannot fire while the screen is paused.
        scanner.setTorch(false)
        scanner.unbind()
        viewModel.setTorchEnabled(false)
        viewModel.stopTimeout()
    }

    override fun onResume() {
        super.onResume()
        // Each resume rebinds the preview and restarts the timeout that onPause stopped.
        scanner.bind(this, binding.preview)
        viewModel.startTimeout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A denial only shows an informational dialog. The screen stays open with nothing bound by
        // this callback.
        permissionLauncher.launch(Manifest.permission.CAMERA) {
            if (it) {
                scanner.bind(this, binding.preview)
            } else {
                showPermissionDeniedDialog()
            }
        }

        viewModel.isAnalyzerEnabled.observe(viewLifecycleOwner) {
            Timber.d("barcode analyzer enable: $it")
            analyzer.isEnabled = it
        }

        // A successful registration closes the screen with RESULT_OK and no result data.
        viewModel.registeredBarcodeEvent.observe(viewLifecycleOwner) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        viewModel.timeoutEvent.observe(viewLifecycleOwner) {
            showScanFailedDialog()
        }

        viewModel.clickBackEvent.observe(viewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        viewModel.clickBarcodeNumber.observe(viewLifecycleOwner) {
            barcodeNumberLauncher.launch(BarcodeNumberFragment.newIntent(requireContext())) {
                // A manually entered number goes through the same registration as a scanned one. A
                // result without a non-empty BAR_CODE extra registers nothing.
                it.data?.getStringExtra("BAR_CODE")
                    ?.takeIf { code -> code.isNotEmpty() }
                    ?.let { viewModel.registerBarcodeNumber(it) }
            }
        }

        viewModel.clickFlash.observe(viewLifecycleOwner) {
            scanner.toggleTorch()
            // The state is read back from the scanner after the toggle instead of being flipped
            // locally, so the view model shows what the scanner reports.
            viewModel.setTorchEnabled(scanner.getTorch())
        }

        // A failed discount push is reported the same way as a scan timeout
        pushDelegate.register(this) { pushEvent ->
            when (pushEvent.pushType) {
                PushPayload.FAILED_DISCOUNT -> {
                    showScanFailedDialog()
                }
                else -> Unit
            }
        }
    }

    private fun showPermissionDeniedDialog() {
        activity?.let {
            AlertDialog
                .AlertDialogBuilder(it)
                .setMessage(R.string.bike_camera_permission_denied)
                .setPositiveButton(R.string.base_confirm)
                .show()
        }
    }

    private fun showScanFailedDialog() {
        // Nothing is shown once the fragment has no activity.
        val context = activity ?: return
        // The dialog is marked open before it is shown. Retry restarts the timeout and clears the
        // flag. Close finishes the activity without calling setResult, so the caller gets the
        // default canceled result.
        viewModel.isDialogOpen(true)
        AlertDialog
            .AlertDialogBuilder(context)
            .setTitle(
                getString(R.string.parking_barcode_scan_failed_title).warn(context)
            )
            .setMessage(getString(R.string.parking_barcode_scan_failed_desc))
            .setPositiveButton(getString(R.string.parking_barcode_scan_retry)) {
                viewModel.startTimeout()
                viewModel.isDialogOpen(false)
            }
            .setNegativeButton(getString(R.string.parking_barcode_scan_close)) {
                context.finish()
            }
            .create()
            .show()
    }
}
