/*
 * Runs a camera barcode-scanning screen for parking. It passes every decoded value, with "]C1"
 * removed, to a ParkingViewModel shared with the host activity. The view model's isAnalyzerEnabled
 * switches the analyzer on and off and starts or stops scan timing, while the scanner's torch flow
 * drives the flash icon. Resume binds the camera and marks the screen enabled; pause switches the
 * torch off, unbinds and marks it disabled. Order matters in onCreateView: the binding must exist
 * before the analyzer is built, and the analyzer before the lazy scanner is first read.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.parking.scan

import parking.booking.analytics.BookingTracker
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import app.camera.BarcodeScanAnalyzer
import app.camera.CameraController
import app.ui4.DebounceClickListener
import com.brisavik.navi.vertical.common.dialog.VerticalDialog
import com.brisavik.navi.vertical.composite.presentation.ui.parking.ParkingViewModel
import app.binding5.FragmentCompositeParkingScanBinding
import app.di6.NaviIcons
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.runtime.KoinProvider
import app.result.activityResultDelegate
import app.resources7.NaviVerticalStringIds

class CompositeParkingScanFragment : Fragment(), KoinProvider {

    private lateinit var binding: FragmentCompositeParkingScanBinding
    /**
     * Scoped to the activity, so this fragment and any other fragment under the same activity see
     * one ParkingViewModel.
     */
    val viewModel by activityViewModel<ParkingViewModel>()

    /**
     * Created in onCreateView because it reads binding.preview, which exists only after the
     * binding is inflated.
     */
    private lateinit var analyzer: BarcodeScanAnalyzer
    private fun createAnalyzer() = run {
        BarcodeScanAnalyzer(
            this,
            binding.preview,
            { method, barcode ->
                val newBarcode = barcode.replace("]C1", "")
                AppLogger.w("CompositeParkingScanFragment method:${method.name} barcode:$barcode newBarcode:$newBarcode")
                viewModel.processBarcode(newBarcode)
            }
        )
    }
    /**
     * The first access builds the controller and reads analyzer, so it must not run before
     * analyzer is assigned in onCreateView.
     */
    private val scanner by lazy {
        CameraController(requireContext()).also { it.setImageAnalyzer(analyzer) }
    }

    // 권한 요청 launcher
    private val permissionLauncher = activityResultDelegate<String, Boolean>(
        ActivityResultContracts.RequestPermission()
    )

    // 카메라 권한 요청
    private fun requestCameraPermission() {
        // The callback receives the grant result: granted binds the camera to the view lifecycle,
        // and denied shows the settings dialog.
        permissionLauncher.launch(Manifest.permission.CAMERA) { isGranted ->
            if (isGranted) {
                scanner.bind(viewLifecycleOwner, binding.preview)
            } else {
                showPermissionDeniedDialog()
            }
        }
    }

    // 앱 설정 화면 열기
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package URI opens this app's own details page, where the user can grant the
            // camera permission.
            data = Uri.parse("package:${requireActivity().packageName}")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    // UI 이벤트 리스너 설정
    private fun setupClickListeners() {
        // All three buttons are wrapped in DebounceClickListener with 400L as its interval value.
        binding.btnBack.setOnClickListener(
            DebounceClickListener({
                activity?.onBackPressed()
            }, 400L)
        )

        binding.cvToggleFlash.setOnClickListener(
            DebounceClickListener({
                scanner.toggleTorch()
                BookingTracker.sendClickScanReceiptLight()
            }, 400L)
        )

        binding.cvToggleInput.setOnClickListener(
            DebounceClickListener({
                // 입력 화면으로 전환
                viewModel.moveToInputScreen()
                BookingTracker.sendClickScanReceiptInputDirect()
            }, 400L)
        )
    }

    // 스캔 상태 관찰
    private fun observeState() {
        // 1. 분석기 활성화 상태 관찰
        viewModel.isAnalyzerEnabled.observe(viewLifecycleOwner) { isAnalyzerEnabled ->
            analyzer.enabled = isAnalyzerEnabled
            // Scan timing follows the analyzer flag, so time is counted only while barcodes are
            // being analyzed.
            if (isAnalyzerEnabled) {
                viewModel.startScanDuration()
            } else {
                viewModel.stopScanDuration()
            }
        }

        // 2. Flow로 torch 상태 관찰
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // icon is never set on a stopped view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                scanner.isTorchEnabled.collectLatest { enabled ->
                    binding.ivToggleFlash.setImageResource(
                        if (enabled) NaviIcons.navi_ic_32_flash_on else NaviIcons.navi_ic_32_flash_off
                    )
                }
            }
        }
    }

    // 권한 거부 다이얼로그 표시
    private fun showPermissionDeniedDialog() {
        // "Later" leaves the screen, and the settings button opens the app details page.
        VerticalDialog.show(
            activity = requireActivity() as AppCompatActivity,
            imageType = VerticalDialog.ImageType.SUCCESS_GRAY,
            titleText = getString(NaviVerticalStringIds.navi_vertical_composite_booking_camera_permission_denied_title),
            messageText = getString(NaviVerticalStringIds.navi_vertical_composite_booking_camera_permission_denied),
            negativeText = getString(NaviVerticalStringIds.navi_vertical_composite_booking_camera_permission_denied_later),
            negativeAction = {
                getActivity()?.onBackPressed()
            },
            positiveText = getString(NaviVerticalStringIds.navi_vertical_composite_booking_camera_permission_denied_setting),
            positiveAction = {
                openAppSettings()
            },
        )
    }

    // 화면 뷰 생성
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCompositeParkingScanBinding.inflate(layoutInflater)
        analyzer = createAnalyzer()
        // A recreated view builds a new analyzer while the lazy scanner survives, so the new
        // analyzer must be attached here.
        scanner.setImageAnalyzer(analyzer)

        // Runs on every view creation, so returning from settings with a new view asks again.
        requestCameraPermission() // 생성 시 권한 요청
        setupClickListeners()
        observeState()

        return binding.root
    }

    // 화면 비활성화 처리
    override fun onPause() {
        super.onPause()
        viewModel.screenEnable(false)
        // The torch is turned off before unbinding, so the light does not stay on while the screen
        // is hidden.
        scanner.setTorch(false)
        scanner.unbind()
    }

    // 화면 활성화 처리
    override fun onResume() {
        super.onResume()
        // Binds with the fragment as owner. On first show, the permission callback binds as well.
        scanner.bind(this, binding.preview)
        viewModel.screenEnable(true)
        BookingTracker.sendPageViewScanReceipt()
    }


    companion object {

        const val TAG = "CompositeParkingScanFragment"
        fun newInstance(): CompositeParkingScanFragment {
            return CompositeParkingScanFragment()
        }
    }
}
