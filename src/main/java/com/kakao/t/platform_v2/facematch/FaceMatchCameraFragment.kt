/*
 * Runs the face-capture step of face matching. CameraHelper binds a camera preview and feeds
 * FaceDetectionAnalyzer, whose results the fragment passes to FaceMatchCameraViewModel. View-model
 * state then drives a progress dialog, the analyzer's enabled switch and a retryable error dialog.
 * Outcomes leave the fragment only as FaceMatchAction values posted under
 * FRAGMENT_REQUEST_KEY_CAMERA, which the companion unpacks for the host activity. The camera is
 * bound in onStart and released in onStop, with detection and progress reset there too, so each
 * return to the foreground restarts capture.
 */
package com.kakao.t.platform_v2.facematch

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.eventFlow
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import base.ui.BaseFragment
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.taxi.R
import app.databinding2.ComposerKt
import com.kakao.t.platform_v2.facematch.detection.CameraHelper
import com.kakao.t.platform_v2.facematch.detection.FaceDetectionAnalyzer
import app.renbeza.setRenbezaContent
import app.koin.KoinHost
import app.dialog.ImageSource.IconStyle
import app.dialog.standardDialog
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

internal class FaceMatchCameraFragment : BaseFragment(), MavericksView, ScreenTrackable,
    KoinHost {
    override val screenName: String = "안면인식_얼굴촬영"

    /**
     * The getter reads the argument on each call, so arguments must be present whenever page-view
     * properties are requested.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("product_code" to productCode)

    private val tracker: AnalyticsAdapter by inject()

    override fun invalidate() = Unit

    private val vm: FaceMatchCameraViewModel by fragmentViewModel()

    /**
     * Read from the Mavericks arguments; every analytics event logged here carries it as
     * product_code.
     */
    private val productCode: String by args()

    /**
     * Assigned in onCreateView and read by onStart for the preview view, so it is set before the
     * camera binds.
     */
    private var binding: ComposerKt by autoCleared()

    /**
     * Created on the first true loading state and reused for later toggles, whereas errorDialog is
     * replaced by each new error message.
     */
    private var progressDialog: Dialog? = null
    private var errorDialog: Dialog? = null

    /**
     * One analyzer instance is shared by cameraHelper, the result collector and the
     * isDetectingFace observer.
     */
    private val detectionHelper by lazy {
        FaceDetectionAnalyzer(lifecycleOwner = this)
    }

    /**
     * Lazy because requireContext() throws before attach; its first use is in onStart.
     */
    private val cameraHelper by lazy {
        CameraHelper(requireContext(), detectionHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both system bars get the dark style with the dim background colour, so the camera screen
        // draws behind them.
        requireActivity().enableEdgeToEdge(
            SystemBarStyle.dark(requireContext().getColor(R.color.dim_background)),
            SystemBarStyle.dark(requireContext().getColor(R.color.dim_background)),
        )
        // Started in onCreate so the collector is already running when the first ON_RESUME
        // arrives.
        observeLifecycleBrightness()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set on the activity window, so the display stays awake for the whole activity, not just
        // this view.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ComposerKt.inflate(inflater, container, false)

        binding.vwCompose.setRenbezaContent {
            // onFail opens the non-cancelable failure dialog, onSuccess posts Success to the host,
            // and onBack logs the close click and finishes the whole activity.
            FaceMatchCameraScreen(
                onFail = { showErrorDialog(it) },
                onSuccess = {
                    setFragmentResult(
                        FRAGMENT_REQUEST_KEY_CAMERA,
                        FaceMatchAction.Success.asMavericksArgs(),
                    )
                },
                onBack = {
                    tracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "안면인식_얼굴촬영_x_클릭",
                            customProps = mapOf("product_code" to productCode),
                        )
                    )
                    requireActivity().finish()
                },
            )
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // The trailing callback reports camera readiness to the view model through
        // cameraInitialized.
        cameraHelper.bind(
            lifecycleOwner = this,
            previewView = binding.vwPreview,
        ) {
            vm.cameraInitialized()
        }
    }

    override fun onStop() {
        // An open retry dialog is cancelled first, which runs its cancel listener and resets the
        // error state. Only then are the camera released and progress and detector state reset, so
        // the next onStart starts clean.
        errorDialog?.cancel()
        cameraHelper.unbind()
        vm.resetProgress()
        detectionHelper.reset()
        super.onStop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Mavericks onEach runs only when the property's value changes. True builds the progress
        // dialog once and shows it; false dismisses it if it exists.
        vm.onEach(FaceMatchCameraState::showLoading) {
            if (it) {
                progressDialog = (progressDialog ?: progressDialog(getString(R.string.lib_platform_face_match_state_validating)))
                    ?.also(::showSafely)
            } else {
                progressDialog
                    ?.dismissSafely()
            }
        }
        // Mirrors the state flag into the analyzer, so detection runs only while the view model
        // asks for it.
        vm.onEach(FaceMatchCameraState::isDetectingFace) { needToDetect ->
            detectionHelper.enabled = needToDetect
        }
        // A null message does nothing. Each non-null message logs the failure popup, then builds a
        // new retry/leave dialog and overwrites errorDialog.
        vm.onEach(FaceMatchCameraState::errorDialogMessage) { message ->
            if (message != null) {
                tracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "안면인식_얼굴인증실패_팝업",
                        customProps = mapOf("product_code" to productCode),
                    )
                )
                errorDialog = standardDialog {
                    title(R.string.lib_platform_face_match_error_diag_title)
                    message(message)
                    positiveButton {
                        text(R.string.lib_platform_face_match_error_diag_retry)
                        onClick {
                            tracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "안면인식_얼굴인증실패_팝업_버튼 선택",
                                    customProps = mapOf(
                                        "button_type" to "RETRY",
                                        "product_code" to productCode
                                    ),
                                )
                            )
                            // Retry only clears the error in the view model, while leave hands
                            // BackToEntry to the host.
                            vm.resetErrorDialog()
                        }
                    }
                    negativeButton {
                        text(R.string.lib_platform_face_match_error_diag_leave)
                        onClick {
                            tracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "안면인식_얼굴인증실패_팝업_버튼 선택",
                                    customProps = mapOf(
                                        "button_type" to "LEAVE",
                                        "product_code" to productCode
                                    ),
                                )
                            )
                            setFragmentResult(
                                FRAGMENT_REQUEST_KEY_CAMERA,
                                FaceMatchAction.BackToEntry.asMavericksArgs()
                            )
                        }
                    }
                }.also {
                    // Back-press or outside-tap cancellation is handled like retry; onStop's
                    // cancel() also reaches this listener.
                    it.setOnCancelListener {
                        vm.resetErrorDialog()
                    }
                }
                errorDialog?.let(::showSafely)
            }
        }

        // Tied to the view lifecycle, so collection stops with the view and restarts with a new
        // one. Each detection result is passed to processResult.
        viewLifecycleOwner.lifecycleScope.launch {
            detectionHelper.result.collect { result ->
                vm.processResult(result)
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so its one button is the only way out. A licence-photo error
     * offers re-registration; any other throwable posts Failure carrying it.
     */
    private fun showErrorDialog(t: Throwable) {
        standardDialog {
            title(R.string.lib_platform_face_match_error_diag_title)
            icon(IconStyle.ErrorIcon)
            message(t.message)
            cancelable(false)
            positiveButton {
                val isRetryRegister = t.isLicencePhotoNotGoodException()
                val customProps = mapOf(
                    "product_code" to productCode,
                    "button_type" to if (isRetryRegister) "RE_REGISTER" else "LEAVE"
                )

                // This call sits in the button's setup block, outside onClick.
                tracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "안면인식_얼굴인증실패_복구불가팝업_버튼 선택",
                        customProps = customProps,
                    )
                )

                if (isRetryRegister) {
                    text(R.string.lib_platform_face_match_error_diag_re_register)
                    onClick {
                        setFragmentResult(
                            FRAGMENT_REQUEST_KEY_CAMERA,
                            FaceMatchAction.DriverLicenseReRegister.asMavericksArgs(),
                        )
                    }
                } else {
                    text(R.string.lib_platform_face_match_error_diag_leave)
                    onClick {
                        setFragmentResult(
                            FRAGMENT_REQUEST_KEY_CAMERA,
                            FaceMatchAction.Failure(t).asMavericksArgs(),
                        )
                    }
                }
            }
        }.also {
            showSafely(it)
        }
    }

    companion object {
        const val FRAGMENT_REQUEST_KEY_CAMERA: String = "camera_result"

        /**
         * The activity is the lifecycle owner, so results are delivered only while it is at least
         * started; a result set earlier waits until then.
         */
        internal fun registerFragmentResultListener(activity: FragmentActivity, listener: (FaceMatchAction) -> Unit) {
            activity.supportFragmentManager.setFragmentResultListener(
                FRAGMENT_REQUEST_KEY_CAMERA,
                activity,
            ) { requestKey, bundle ->
                onResult(listener, requestKey, bundle)
            }
        }

        private fun onResult(
            listener: (FaceMatchAction) -> Unit,
            requestKey: String,
            bundle: Bundle,
        ) {
            // The class loader is set before reading so the action can be unmarshalled. The value
            // comes from the key asMavericksArgs writes, and a missing or differently typed value
            // is ignored.
            bundle.classLoader = FaceMatchAction::class.java.classLoader
            val action = bundle["mavericks:arg"] as? FaceMatchAction
            action?.let { listener(it) }
        }
    }

    // RESUME 시 화면 밝기를 최소 0.9 로 올리고, PAUSE 시 원래 밝기로 되돌림
    private fun observeLifecycleBrightness() = lifecycleScope.launch {
        // Brightness seen at the last resume; null means there is nothing to restore on pause.
        var originBrightness: Float? = null
        // Changes to the attributes take effect only when they are assigned back to the window.
        // runCatching absorbs failures, such as requireActivity throwing once detached.
        val call: ((WindowManager.LayoutParams) -> Unit) -> Result<Unit> = { body ->
            runCatching {
                requireActivity().window.attributes.run {
                    body(this)
                    requireActivity().window.attributes = this
                }
            }
        }

        lifecycle.eventFlow.collect { event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // Cleared first so that a failed call leaves no stale value to restore.
                    originBrightness = null
                    call {
                        originBrightness = it.screenBrightness
                        // screenBrightness is -1 when no override is set, so it becomes 0.9. For
                        // example, 0.5 rises to 0.9 while 1.0 stays 1.0.
                        it.screenBrightness = 0.9f.coerceAtLeast(it.screenBrightness)
                    }
                }

                // The saved value may be -1, which hands brightness back to the system setting.
                Lifecycle.Event.ON_PAUSE -> {
                    val old = originBrightness
                    if (old != null) {
                        call {
                            it.screenBrightness = old
                        }
                    }
                }

                else -> {}
            }
        }
    }

}
