/*
 * Shows a QR scanning screen built on a shared scanner child fragment and sends each recognized
 * code to the view model for validation. A valid code is returned to the calling activity through
 * setResult before the screen finishes. A custom FragmentFactory is registered before
 * super.onCreate; it builds the scanner with callbacks back into this fragment and stores it in
 * commonQrFragment, which the lifecycle methods, dialogs and validation failures then drive.
 * Serviceable brands are fetched when the view is created and fill a shared adapter for a brand
 * picker dialog that leads to manual code entry. The loading indicator follows both async
 * requests.
 */
package com.brisavik.newbike.presentation.recognizecode.qr

import com.jakewharton.rxbinding3.view.clicks
import app.attribution.navigateTo
import app.attribution.showFallbackErrorToast
import app.autoclear.autoCleared
import com.kakao.taxi.R
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.identity.IntentFactory
import app.rx.throttleSec
import app.ride.info.BrandListAdapter
import app.ui.util.dismissSafely
import app.ui.util.showSafely
import app.util.AnimatorFactory
import analytics2.ScreenTrackable
import analytics3.EventTracker
import timber.log.Timber
import newbike.recognizecode.entercode.RecognizeCodeEnterCodeArgs
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.qr.CommonQRFragment
import app.binding4.QrBinding
import com.brisavik.newbike.domain.model.Brand
import app.attribution.RecognizeCodeArgs
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecognizeCodeQRFragment : BaseFragment(R.layout.bike_fragment_qr), ScreenTrackable {
    private val viewModel: RecognizeCodeQRViewModel by fragmentViewModel()

    private var binding by autoCleared<QrBinding>()

    /**
     * Set by the factory whenever the child manager builds the scanner. view() commits it with
     * commitNow during onViewCreated, so it is initialized before onResume and onPause read it;
     * reading a lateinit earlier throws.
     */
    private lateinit var commonQrFragment: CommonQRFragment

    private val args: RecognizeCodeArgs by args()

    private val brandAdapter = BrandListAdapter()

    /**
     * Lazy, so a single dialog is built on the first permission denial and reused after that.
     * Cancel opens the brand picker, which still lets the user enter a code by hand without the
     * camera.
     */
    private val systemAlertDialog: Dialog by lazy {
        systemAlertDialog {
            title(R.string.bike_camera_permission_setting_title)
            message(R.string.bike_camera_permission_setting_message)
            positiveButton {
                text(R.string.base_general_set)
                onClick { startActivity(IntentFactory.appPermission(requireContext())) }
            }
            negativeButton {
                text(R.string.base_cancel)
                onClick { showBrandSelectDialog() }
            }
        }
    }

    /**
     * A getter rather than a stored value, so each fade-in gets a new animator on the current
     * binding. It takes the direct-input container's alpha from 0 to 1.
     */
    private val directInputAnimators: List<ObjectAnimator>
        get() {
            return listOf(
                AnimatorFactory.getAlphaAnimator(binding.directInputContainer, 0F, 1F)
            )
        }

    /**
     * Computed once from the same flag that shows the pass button. It is used in the screen name
     * and as an event parameter.
     */
    private val reportTypeLabel by lazy { if (args.isSkipButtonVisible) "방치제보" else "고장제보" }

    override val screenName by lazy {
        val label = reportTypeLabel
        "바이크_${label}_QR인식"
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestBrands() {
        viewModel.requestServiceableBrands()
    }

    private fun registerFragmentFactory() {
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Only the scanner class is custom-built; every other class goes to the default
                // factory. An empty title or description becomes null.
                return if (loadFragmentClass(classLoader, className) == CommonQRFragment::class.java) {
                    CommonQRFragment(
                        mainDescriptionText = args.title.takeIf { it.isNotEmpty() },
                        subDescriptionText = args.description.takeIf { it.isNotEmpty() },
                        focusAnimationExpandDp = 280,
                        onRecognizeQR = { viewModel.validateQr(it) },
                        onDenyPermission = {
                            when (it) {
                                // Both denial kinds open the same settings dialog. Any other value
                                // is ignored.
                                CommonQRFragment.PermissionDenial.DENY_ONCE -> showSafely(systemAlertDialog)
                                CommonQRFragment.PermissionDenial.NEVER_LOOK_AGAIN -> showSafely(systemAlertDialog)
                                else -> {}
                            }
                        },
                        getExtraAnimationsWithFadeIn = { directInputAnimators },
                    ).also { commonQrFragment = it }
                } else {
                    super.instantiate(classLoader, className)
                }
            }
        }
    }

    /**
     * Registers two async observers but returns only the brands observer's Job; the validation
     * observer's Job is dropped. On validation success, the result goes under the "data" extra
     * with RESULT_OK.
     */
    private fun observe(): Job {
        viewModel.onAsync(
            State::validateResult,
            uniqueOnly("validate_result"),
            onFail = {
                when (it) {
                    // For the known invalid-code cases, the scanner is reset by the dialog's
                    // dismiss listener. Other errors reset it at once and show a toast.
                    BikeException.InvalidCodeException, BikeException.InvalidQRException -> showInvalidQrDialog()
                    BikeException.InvalidKickBoardCodeException -> showInvalidKickBoardDialog()
                    else -> {
                        commonQrFragment.onFailValidation()
                        Timber.i(it)
                        showFallbackErrorToast(it)
                    }
                }
            },
            onSuccess = {
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("data", it))
                finishActivity()
            }
        )
        // If the brand list fails to load, the screen finishes, because the manual-entry path
        // depends on it.
        return viewModel.onAsync(
            State::serviceableBrands,
            uniqueOnly("brands"),
            onFail = {
                finishActivity()
                showFallbackErrorToast(it)
                Timber.i(it)
            },
            onSuccess = { brandAdapter.updateBrands(it) }
        )
    }

    private fun showBrandSelectDialog() {
        // With no brands loaded, this requests them again and shows a toast instead of an empty
        // picker. The user must tap again once the load is done.
        if (brandAdapter.isBrandEmpty()) {
            viewModel.requestServiceableBrands()
            showFallbackErrorToast()
            return
        }

        showSafely(
            standardDialog {
                title(R.string.bike_select_device)
                list {
                    // The callback is replaced each time the picker opens, so dismissSafely acts
                    // on the dialog being shown now.
                    brandAdapter.setCallback(object : BrandListAdapter.BrandClickListener {
                        override fun clickBrand(brand: Brand) {
                            EventTracker.recognizeCodeEnterCodeBrandSelect(
                                reportTypeLabel,
                                brand.code,
                            )
                            navigateTo(
                                RecognizeCodeQrFragmentDirections.actionBikeRecognizeCodeQrFragmentToBikeRecognizeCodeEnterCodeFragment(),
                                RecognizeCodeEnterCodeArgs(brand).asMavericksArgs(),
                            )
                            dialog.dismissSafely()
                        }
                    })
                    adapter(brandAdapter)
                }
                // The camera stays off while the picker is visible. On dismiss, the restart waits
                // until the lifecycle is at least RESUMED. So closing the picker by navigating
                // away does not restart the camera until this screen comes back.
                dialog.setOnShowListener {
                    commonQrFragment.stopCamera()
                }
                dialog.setOnDismissListener {
                    lifecycleScope.launch {
                        lifecycle.withResumed {
                            commonQrFragment.startCamera()
                        }
                    }
                }
            }
        )
    }

    private fun showInvalidQrDialog() {
        val dialog = standardDialog {
            title(R.string.bike_auth_invalid_qr_title)
            message(R.string.bike_auth_invalid_qr)
            positiveButton {
                text(R.string.base_confirm)
            }
        }
        // Resetting on dismiss means scanning resumes only after the user closes the dialog, not
        // while it is still showing.
        dialog.setOnDismissListener {
            commonQrFragment.onFailValidation()
        }
        showSafely(dialog)
    }

    private fun showInvalidKickBoardDialog() {
        val dialog = standardDialog {
            title(R.string.bike_auth_invalid_qr_title)
            message(R.string.bike_error_not_support_t_bike)
            positiveButton {
                text(R.string.base_confirm)
            }
        }
        dialog.setOnDismissListener {
            commonQrFragment.onFailValidation()
        }
        showSafely(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which restores child fragments through
        // childFragmentManager. That way a restored scanner is also built by the factory, gets the
        // callbacks and is assigned.
        registerFragmentFactory()
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Skips stopping the camera when the scanner is not attached.
        if (commonQrFragment.context != null) {
            commonQrFragment.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the scanner's own scope, so it waits until the scanner is resumed too. The
        // camera starts here only when permission is already granted.
        commonQrFragment.lifecycleScope.launchWhenResumed {
            if (hasCameraPermission()) {
                commonQrFragment.startCameraWithPermissionCheck()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = QrBinding.bind(view)
        view()
        observe()
        requestBrands()
    }

    private fun view() {
        with(binding) {
            // Sizes the top spacer to the system bar inset. It returns the insets unconsumed so
            // child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                spaceTopInsets.updateLayoutParams {
                    height = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                }
                windowInsets
            }
        }
        // Takes any scanner that already exists. The replace below then adds a new one by class,
        // which goes through the factory and reassigns commonQrFragment. commitNow makes it ready
        // right away.
        val fragment = childFragmentManager.fragments.firstOrNull { it is CommonQRFragment }
        if (fragment != null) {
            commonQrFragment = fragment as CommonQRFragment
        }
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container_view,
                CommonQRFragment::class.java, null, "bike_qr"
            )
            .commitNow()

        // Close reports RESULT_CANCELED. Pass reports RESULT_OK without a data extra, which sets a
        // skip apart from a scanned code.
        binding.close.clicks().throttleSec(500L).subscribe {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            finishActivity()
        }
        binding.directInputContainer.clicks().throttleSec(500L).subscribe {
            EventTracker.recognizeCodeDirectInputButtonClick(reportTypeLabel)
            showBrandSelectDialog()
        }
        binding.buttonPass.clicks().throttleSec(500L).subscribe {
            EventTracker.recognizeCodeSkipButtonClick()
            requireActivity().setResult(Activity.RESULT_OK)
            finishActivity()
        }
        binding.buttonPass.isVisible = args.isSkipButtonVisible
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.serviceableBrands is Loading || state.validateResult is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }
}
