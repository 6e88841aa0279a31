/*
 * Runs a camera screen that reads an ID card: it gets the user's agreement and camera permission,
 * starts the camera preview with an overlay guide, and checks each recognition result before
 * passing it on. The `agreed` flag is saved across recreation and gates startCameraWhenStarted,
 * which either asks for the CAMERA permission or calls startCamera. startCamera runs at most once
 * per instance. It configures the camera, builds the overlay and, once the center frame is laid
 * out, places the guide and plays the intro animation. handleRecognizeResult matches the
 * recognized card against idCardType, then delivers a result or resumes scanning. Failures show a
 * red guide with a retry button, and `mode` switches between automatic preview recognition and a
 * manual take-picture button.
 */
package com.kakao.t.library.idcardrecognition.ui

import android.Manifest
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.autoclear.autoCleared
import app.dialog.systemAlertDialog
import app.identity.AgreementsContract
import app.identity.AgreementsContract.AgreementResult
import app.identity.AgreementsContract.AgreementsArgs
import app.identity.AgreementsContract.AgreementsArgs.AgreementType
import app.keyboard.dpToPx
import app.navigation.IdCardRecognitionContract.RecognitionResult
import app.navigation.IdentificationOptions.IdCardType
import app.ocr.view.OcrPreviewBinding
import app.recognition.RecognitionCallback
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.dismissSafely
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setA11YButtonType
import app.util.AnimatorFactory
import app.util.toast
import com.quariro.mobile.data.IDCardRecognizeResult
import com.quariro.mobile.data.MIDReaderProfile
import com.quariro.mobile.data.RecognizeResult
import com.quariro.mobile.recogdemolib.CameraPreviewInterface
import com.quariro.mobile.recogdemolib.RecognizeInterface
import com.kakao.t.library.idcardrecognition.ocr.IDCameraOverlayView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * idCardType is the set of card kinds accepted. isOnlyRecognitionMode decides whether a good
 * license read is delivered as a mapped result or only as a success flag. isBypassOcrAgreements
 * becomes the initial `agreed` value when there is no saved state.
 */
class IdCardOcrPreviewFragment(
    private val idCardType: Set<IdCardType>,
    private val isOnlyRecognitionMode: Boolean,
    private val isBypassOcrAgreements: Boolean = false,
) : Fragment() {

    /**
     * Created on the first capture callback that carries a region and reused for every later
     * capture, so the region it was built with is the one from that first capture.
     */
    private var recognizeInterface: RecognizeInterface? = null
    /**
     * Holds the permission-denied dialog. onStop dismisses it, and startCameraWhenStarted skips a
     * new permission request while it is showing.
     */
    internal var guideDialog: Dialog? = null
    private var binding: OcrPreviewBinding by autoCleared()
    /**
     * Being lazy, this is built on first use, after all property initializers have run, so
     * moveToRecognizeListener (declared below) is already assigned; first use also needs the
     * fragment attached to an activity.
     */
    private val cameraPreviewInterface by lazy { CameraPreviewInterface(requireActivity(), moveToRecognizeListener) }
    /**
     * AUTO relies on preview-frame recognition; MANUAL disables it and shows the take-picture
     * button.
     */
    private var mode = Mode.MODE_AUTO
    /**
     * Registered while the fragment is constructed, which the Activity Result API requires to
     * happen before the fragment reaches STARTED.
     */
    internal val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }
    private val ocrAgreementLauncher = registerForActivityResult(AgreementsContract()) { result ->
        onOcrAgreementResult(result)
    }
    /**
     * Assigned only by initOverlay, so resetFailCount or setRecognizeSuccess calls need
     * startCamera to have run first.
     */
    private lateinit var overlayView: IDCameraOverlayView
    /**
     * Gates camera start. It is restored in onCreate, set by a successful agreement result and
     * saved in onSaveInstanceState.
     */
    private var agreed = false

    /**
     * Receives the outcome of a picture capture. Two specific result codes show the generic error
     * toast; any other code proceeds to recognition only if a region of interest came back.
     */
    private val moveToRecognizeListener = object : CameraPreviewInterface.MoveToRecognizeActivityListener {
        override fun callback(pictureROI: Rect?, resultCode: Int) {
            when (resultCode) {
                -3 -> {
                    toast(requireContext(), StringIds.base_error_common)
                }
                -1979019264 -> {
                    toast(requireContext(), StringIds.base_error_common)
                }
                else -> {
                    pictureROI?.let { roi ->
                        if (recognizeInterface == null) {
                            // Built only once; later captures reuse this instance and just start
                            // another auto-crop recognition.
                            recognizeInterface = RecognizeInterface(
                                requireActivity(),
                                roi,
                                3,
                                recognizeFinishListener
                            )
                        }
                        recognizeInterface?.startRecognizeAutoCrop()
                    } ?: run {
                        toast(requireContext(), StringIds.base_error_common)
                    }
                }
            }
        }

        override fun onCameraStarted() {}
    }

    private val recognizeFinishListener =
        RecognizeInterface.RecognizeFinishListener { resCode ->
            onRecognizeFinished(resCode)
        }

    /**
     * On the success code this re-enables the buttons and validates the shared result. Otherwise
     * it branches on isOnlyRecognitionMode: in that mode it toasts and resumes the preview;
     * outside it, it pauses and posts FRAGMENT_REQ_KEY with FRAGMENT_RESULT_KEY_SUCCESS set to
     * true.
     */
    private fun onRecognizeFinished(resCode: Int) {
        val recognizeSuccess = 353637664
        if (resCode == recognizeSuccess) {
            cameraPreview.setButtonsEnabled(true)
            handleRecognizeResult()
        } else {
            if (isOnlyRecognitionMode) {
                toast(requireContext(), StringIds.ocr_preview_guide1_error_general)
                cameraPreview.onResume()
            } else {
                pauseCameraPreview()
                val bundle = Bundle().apply {
                    putBoolean(FRAGMENT_RESULT_KEY_SUCCESS, true)
                }
                setFragmentResult(FRAGMENT_REQ_KEY, bundle)
            }
        }
    }

    /**
     * On grant the camera starts; on denial a dialog is shown whose callback finishes the hosting
     * activity, so the screen cannot continue without the permission.
     */
    private fun onPermissionResult(it: Boolean) {
        if (it) {
            startCamera()
        } else {
            val dialog = systemAlertDialog {
                requireActivity().finish()
            }
            dialog.show()
            guideDialog = dialog
        }
    }

    /**
     * When preview recognition ends, the overlay is told recognition succeeded;
     * handleRecognizeResult may later reset this to false if the fields are incomplete.
     */
    private val previewRecognizeListener = object : CameraPreviewInterface.PreviewRecognizeListener {

        override fun onRecognitionStarted() {}

        override fun onRecognitionEnded() {
            overlayView.setRecognizeSuccess(true)
        }
    }

    /**
     * Overlay callbacks: reflection and failure both pause the camera and show the same red error
     * guide, and success goes through the same validation as a capture.
     */
    private val recognizeCallback = object : RecognitionCallback {
        override fun reflection() {
            pauseCameraPreview()
            showGuide(getString(StringIds.ocr_preview_guide1_error))
        }

        override fun recognizeSuccess() {
            handleRecognizeResult()
        }

        override fun recognizeFailed() {
            pauseCameraPreview()
            showGuide(getString(StringIds.ocr_preview_guide1_error))
        }
    }

    private val cameraPreview get() = cameraPreviewInterface

    internal fun hasCameraPermission(): Boolean {
        // Checked fresh on every call, so a permission revoked while in the background is noticed
        // in onStart and startCameraWhenStarted.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sets options on the recognizer's shared profile singleton; onViewCreated runs this before
     * the camera can start, so the profile is set before any recognition begins.
     */
    private fun configureRecognizer() {
        MIDReaderProfile.getInstance().apply {
            SET_USE_MANUAL_CROP = false
            PASS_FRAMES_PER_USE = 5
            FIND_EDGE_ON_PREVIEW = true
            SET_USER_SCREEN_PORTRAIT = true
        }
    }

    /**
     * Each call builds a new overlay and hands it, with the take-picture button and the preview
     * container id, to the camera. It runs on first start and on every mode switch, replacing the
     * overlayView reference, which drops any fail count the old overlay held.
     */
    private fun initOverlay() {
        overlayView = IDCameraOverlayView(requireContext(), recognizeCallback)
        cameraPreview.initLayout(binding.btnTakePicture, overlayView, binding.cameraPreview.id)
    }

    /**
     * startCamera can be reached from onPermissionResult, onStart and onViewCreated. getAndSet
     * lets only the first call through, and nothing in this class resets the flag.
     */
    private val cameraStarted = AtomicBoolean(false)
    internal fun startCamera() {
        if (cameraStarted.getAndSet(true)) return

        cameraPreview.apply {
            setPictureDesireResolution(3000000)
            setRecogType(3)
            setAutoCaptureEnable(false)
            setAutoCaptureThreshold(0.2f)
            setTakePictureDelayTime(0)
            setAutoCaptureWaitTime(0)
            setPreviewRecognizeListener(previewRecognizeListener)
            setPreviewPictureRecogEnable(true)
            // onCreate is called after all settings above so the camera starts with them applied.
            onCreate()
        }

        initOverlay()

        val captureFrameLayout = binding.layoutPreviewCenter
        // If the center frame already has a valid layout, the guide is placed now; otherwise the
        // same work waits for the frame's first layout pass.
        if (ViewCompat.isLaidOut(captureFrameLayout) && !captureFrameLayout.isLayoutRequested) {
            // The preview is paused while the overlay guide changes and resumed afterwards, so
            // recognition does not run against a half-updated guide.
            cameraPreview.onPause(true)
            // The guide is the frame's bounds in its parent, stretched OFFSET_FOR_GUIDE pixels up
            // and down: a frame with top 400 and bottom 720 gives a guide from 200 to 920 with the
            // same left and right.
            val clearArea = Rect(captureFrameLayout.left, captureFrameLayout.top, captureFrameLayout.right, captureFrameLayout.bottom)
            val guideArea = Rect(
                clearArea.left,
                clearArea.top - OFFSET_FOR_GUIDE,
                clearArea.right,
                clearArea.bottom + OFFSET_FOR_GUIDE
            )
            overlayView.updateGuide(guideArea)
            cameraPreview.onResume(true)
            startAnimation()
        } else {
            // Layout hasn't been performed yet — defer until it is
            captureFrameLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removed first so the guide setup and animation run only once, even though
                    // the frame is laid out again later.
                    v.removeOnLayoutChangeListener(this)
                    cameraPreview.onPause(true)
                    val clearArea = Rect(captureFrameLayout.left, captureFrameLayout.top, captureFrameLayout.right, captureFrameLayout.bottom)
                    val guideArea = Rect(
                        clearArea.left,
                        clearArea.top - OFFSET_FOR_GUIDE,
                        clearArea.right,
                        clearArea.bottom + OFFSET_FOR_GUIDE
                    )
                    overlayView.updateGuide(guideArea)
                    cameraPreview.onResume(true)
                    startAnimation()
                }
            })
        }
    }


    /**
     * Plays the intro in two chained stages. A 200 ms stage sizes the center frame with the 160 dp
     * and 120 dp values and fades both guide texts in. Its end starts a 300 ms stage, delayed by
     * 1000 ms, that sizes the frame to 320 by 202 dp, fades the blur out and shrinks the first
     * guide text from size 24 to 18.
     */
    private fun startAnimation() {
        val clearViewWorH = requireContext().dpToPx(AnimConst.CLEAR_VIEW_WIDTH_OR_HEIGHT)
        val clearViewWorHWarning = requireContext().dpToPx(AnimConst.CLEAR_VIEW_WIDTH_OR_HEIGHT_WARNING)
        val previewLayoutWidthAndHeight = requireContext().dpToPx(AnimConst.PREVIEW_LAYOUT_WIDTH_AND_HEIGHT)
        val previewLayoutHeightBigger = requireContext().dpToPx(AnimConst.PREVIEW_LAYOUT_HEIGHT_BIGGER)
        binding.layoutPreviewCenter.run {
            binding.tvOcrGuide1.run {
                val layoutAnimSize = AnimatorFactory.getSizeAnimator(binding.layoutPreviewCenter, clearViewWorH, clearViewWorHWarning)
                visibility = View.VISIBLE
                // Alpha is zeroed before the fade animators are built, so the texts become visible
                // without flashing at full opacity.
                alpha = 0f
                binding.tvOcrGuide2.visibility = View.VISIBLE
                binding.tvOcrGuide2.alpha = 0f
                val animTvAlpha1 = AnimatorFactory.getAlphaAnimator(this@run, 0f, 1f)
                val animTvAlpha2 = AnimatorFactory.getAlphaAnimator(binding.tvOcrGuide2, 0f, 1f)
                val animatorSet = AnimatorSet().apply {
                    duration = 300
                    startDelay = 1000
                    playTogether(
                        AnimatorFactory.getSizeAnimator(
                            binding.layoutPreviewCenter,
                            clearViewWorHWarning,
                            clearViewWorHWarning,
                            previewLayoutWidthAndHeight,
                            previewLayoutHeightBigger
                        ),
                        AnimatorFactory.getAlphaAnimator(binding.blur, 1f, 0f),
                        AnimatorFactory.getTextSizeAnimator(this@run, 24f, 18f)
                        )
                }
                AnimatorSet().apply {
                    playTogether(layoutAnimSize, animTvAlpha1, animTvAlpha2)
                    duration = 200
                    // The second stage starts only when the first ends, giving the fixed order
                    // shrink-and-fade, pause, then expand.
                    doOnEnd { animatorSet.start() }
                    start()
                }
            }
        }
    }

    /**
     * Whenever the center frame is laid out, the dim layer is given its new width and height so
     * the clear hole follows it.
     */
    private fun onPreviewLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        updateClearArea(left, top, right, bottom)
    }

    private fun onCloseButtonClick(view: View) {
        requireActivity().finish()
    }

    private fun onRetryButtonClick(view: View) {
        retryCapture()
    }

    /**
     * The first press switches from AUTO to MANUAL: preview recognition is turned off and the
     * overlay and camera are rebuilt. Pressing again while in MANUAL only resumes the preview. In
     * both cases the buttons are enabled, the retry label offers a return to automatic mode, and
     * the default guide keeps the take-picture button shown.
     */
    private fun onManualButtonClick(binding: OcrPreviewBinding, view: View) {
        if (mode == Mode.MODE_AUTO) {
            mode = Mode.MODE_MANUAL
            cameraPreview.setPreviewPictureRecogEnable(false)
            initOverlay()
            cameraPreview.onCreate()
        } else {
            cameraPreview.onResume()
        }

        cameraPreview.setButtonsEnabled(true)
        binding.btnRetry.text = requireContext().getString(StringIds.ocr_retry_auto)

        showDefaultGuide(hideTakePicture = false)
        binding.btnTakePicture.visibility = View.VISIBLE
    }

    /**
     * Places the close button 15 dp below the top system-bar or IME inset; the insets are returned
     * unconsumed so other views still receive them.
     */
    private fun applyCloseButtonInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getSystemBarAndImeInsets()
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = systemBars.top + requireContext().dpToPx(AnimConst.CLOSE_BUTTON_OFFSET_Y)
        }
        return insets
    }

    /**
     * The padding view's height equals the bottom inset, so content sits above the navigation bar
     * or keyboard.
     */
    private fun applyNavPaddingInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getSystemBarAndImeInsets()
        val params = binding.vwNavPadding.layoutParams
        params.height = systemBars.bottom
        binding.vwNavPadding.layoutParams = params
        return insets
    }

    /**
     * Only the size matters: a frame from left 40 to right 360 and top 100 to bottom 302 gives a
     * clear center of 320 by 202.
     */
    private fun updateClearArea(left: Int, top: Int, right: Int, bottom: Int) {
        binding.vwDimLayer.let { dimLayer ->
            dimLayer.setClearCenter((right - left).toFloat(), (bottom - top).toFloat())
        }
    }

    /**
     * Fail closes the screen and Success starts the camera; any other result does nothing, leaving
     * the screen without a camera.
     */
    private fun onOcrAgreementResult(result: AgreementResult) {
        if (result == AgreementResult.Fail) {
            requireActivity().finish()
        } else if (result is AgreementResult.Success) {
            agreed = true
            startCameraWhenStarted()
        }
    }

    /**
     * Restores the default guide and clears the shared result singleton so stale data cannot be
     * read. From MANUAL it returns to AUTO and rebuilds the overlay and camera; in AUTO it only
     * resets the fail count and restarts preview recognition.
     */
    private fun retryCapture() {
        showDefaultGuide()
        binding.btnRetry.text = getString(StringIds.base_retry)
        RecognizeResult.getInstance().clean()

        if (mode == Mode.MODE_MANUAL) {
            mode = Mode.MODE_AUTO
            cameraPreview.setPreviewPictureRecogEnable(true)
            initOverlay()
            cameraPreview.onCreate()
        } else {
            overlayView.resetFailCount()
            cameraPreview.onResume(true)
            cameraPreview.setContinuePreviewRecognition()
        }
    }

    private fun sendResidenceResult(result: RecognizeResult) {
        launchOcrResult(result, onResult = IdentityResultMapper)
    }

    private fun sendLicenseResult(result: RecognizeResult) {
        launchOcrResult(result, onResult = LicenseResultMapper)
    }

    /**
     * Delivery runs in the view lifecycle scope, so it is cancelled if the view is destroyed.
     * onResult maps the recognized card data and the two SSN parts into the RecognitionResult.
     */
    private fun launchOcrResult(
        result: RecognizeResult,
        onResult: (IDCardRecognizeResult, frontSsnPart: String, rearSsnPart: String) -> RecognitionResult,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            RecognizeResultDelivery(
                this@IdCardOcrPreviewFragment,
                result,
                onResult,
            ).deliver()
        }
    }


    /**
     * The view changes are posted as a main-thread coroutine, while the content description below
     * is set at once. hideTakePicture defaults to true, and manual mode passes false to keep the
     * button shown.
     */
    private fun showDefaultGuide(hideTakePicture: Boolean = true) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.run {
                imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_white)
                imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_white)
                imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_white)
                imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_white)
                imgCenter.setImageResource(DrawableResources.ic_24_plus_white)
                tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.white1))
                tvOcrGuide1.text = getString(StringIds.ocr_preview_guide1)
                tvOcrGuide2.text = getString(StringIds.ocr_preview_guide2)
                layoutRetry.visibility = View.GONE
                if (hideTakePicture) {
                    btnTakePicture.visibility = View.GONE
                }
            }
        }
        binding.layoutPreviewCenter.contentDescription = "신분증 카메라 인식을 진행합니다. 신분증을 평평한 곳에 놓고, 후면 카메라를 신분증의 중앙에 맞춘 후 천천히 휴대전화를 들어올리세요."
    }

    /**
     * Red variant of the guide: it hides the take-picture button and shows the retry layout, and
     * its description joins both texts with a space.
     */
    private fun showGuide(guide1: String, guide2: String = getString(StringIds.ocr_preview_guide2)) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.run {
                imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_red)
                imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_red)
                imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_red)
                imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_red)
                imgCenter.setImageResource(DrawableResources.ic_48_warning_red)
                tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))
                tvOcrGuide1.text = guide1
                tvOcrGuide2.text = guide2
                btnTakePicture.visibility = View.GONE
                layoutRetry.visibility = View.VISIBLE
            }
        }
        binding.layoutPreviewCenter.contentDescription = guide1 + " " + guide2
    }

    /**
     * Yellow variant shown after a good read; unlike the other guides it leaves the take-picture
     * button as it is.
     */
    private fun showSuccessGuide() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.run {
                imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_yellow)
                imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_yellow)
                imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_yellow)
                imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_yellow)
                imgCenter.setImageResource(DrawableResources.ic_24_plus_yellow)
                tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.white1))
                tvOcrGuide1.text = getString(StringIds.ocr_preview_guide1)
                tvOcrGuide2.text = getString(StringIds.ocr_preview_guide2)
                layoutRetry.visibility = View.GONE
            }
        }
        binding.layoutPreviewCenter.contentDescription = "신분증 인식 성공"
    }

    private fun vibrate(context: Context) {
        // If the service is missing or not a Vibrator, the safe cast yields null and no vibration
        // happens.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    /**
     * Uses the license-specific strings only when every accepted type is LICENSE. Because `all` is
     * true for an empty set, an empty idCardType also gets the license strings.
     */
    private fun showErrorGuide() {
        pauseCameraPreview()
        val (guide1, guide2) = when {
            idCardType.all { it == IdCardType.LICENSE } -> StringIds.ocr_preview_guide1_error_use_license_card to StringIds.ocr_preview_guide2_error_use_license_card
            else -> StringIds.ocr_preview_guide1_error to StringIds.ocr_preview_guide2
        }
        showGuide(getString(guide1), getString(guide2))
    }

    /**
     * Validates the shared recognition result: it maps the recognizer's type code to an
     * IdCardType, rejects types not in idCardType, then checks the card's fields. Complete fields
     * end in vibration, a paused preview, the success guide and delivery; incomplete fields resume
     * preview recognition for another frame.
     */
    private fun handleRecognizeResult() {
        val result = RecognizeResult.getInstance()
        // The recognizer reports 10 for a residence card and 11 for a driver's license
        val recogTypeInt = result.recogType
        val recogType = when (recogTypeInt) {
            10 -> IdCardType.RESIDENCE
            11 -> IdCardType.LICENSE
            else -> IdCardType.NONE
        }

        // NONE passes this check only if idCardType itself contains NONE, and even then the NONE
        // branch below shows the error guide.
        val validType = idCardType.any { it == recogType }
        if (!validType) {
            showErrorGuide()
            return
        }

        when (recogType) {
            IdCardType.NONE -> {
                showErrorGuide()
            }

            IdCardType.RESIDENCE -> {
                val rrnLength = result.idCardRecognizeResult.getRrnLength(requireContext())
                // The read counts as complete only when the name has more than one character and
                // the RRN is exactly 13 long; otherwise scanning continues silently.
                if (result.idCardRecognizeResult.name.length > 1 && rrnLength == RRN_IDENTITY_LENGTH) {
                    vibrate(requireContext())
                    pauseCameraPreview()
                    showSuccessGuide()
                    sendLicenseResult(result)
                } else {
                    cameraPreview.setContinuePreviewRecognition()
                    overlayView.setRecognizeSuccess(false)
                }
            }

            IdCardType.LICENSE -> {
                val licenseNumberLength = result.idCardRecognizeResult.getLicenseNumberLength(requireContext())
                val rrnLength = result.idCardRecognizeResult.getRrnLength(requireContext())
                // A license also needs the RRN at exactly 13, plus either a license number of at
                // least 12 or a date of exactly 8 characters. A 10-character license number with
                // an 8-character date still passes.
                if (result.idCardRecognizeResult.name.length > 1 && rrnLength == RRN_IDENTITY_LENGTH &&
                    (licenseNumberLength >= LICENSE_IDENTITY_LENGTH_MIN || result.idCardRecognizeResult.date.length == DATE_IDENTITY_LENGTH)) {
                    vibrate(requireContext())
                    pauseCameraPreview()
                    showSuccessGuide()
                    // In isOnlyRecognitionMode the mapped result is delivered; otherwise only the
                    // success flag is posted under FRAGMENT_REQ_KEY.
                    if (isOnlyRecognitionMode) {
                        sendResidenceResult(result)
                    } else {
                        val bundle = Bundle().apply {
                            putBoolean(FRAGMENT_RESULT_KEY_SUCCESS, true)
                        }
                        setFragmentResult(FRAGMENT_REQ_KEY, bundle)
                    }
                } else {
                    cameraPreview.setContinuePreviewRecognition()
                    overlayView.setRecognizeSuccess(false)
                }
            }
        }
    }

    private fun pauseCameraPreview() {
        try {
            // Pausing may throw depending on camera state; the exception is logged and ignored so
            // the callers that pause can carry on.
            cameraPreview.onPause(true)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OcrPreviewBinding.inflate(inflater, container, false)
        binding.btnRetry.setA11YButtonType()
        binding.btnManual.setA11YButtonType()
        binding.btnTakePicture.setA11YButtonType()
        // The root takes the bottom insets for the nav padding view; the close button gets its own
        // listener in onViewCreated.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyNavPaddingInsets)
        // Keeps the dim layer's clear area matched to the center frame on every layout pass,
        // including during the intro animation.
        binding.layoutPreviewCenter.addOnLayoutChangeListener(::onPreviewLayoutChanged)
        return binding.root
    }

    // View lifecycle methods

    override fun onStart() {
        super.onStart()
        // Returning to the screen after agreement retries the camera start; the startCamera guard
        // makes this a no-op once the camera is running.
        if (agreed) {
            startCameraWhenStarted()
        }
        // When the user comes back with permission while the error guide is up, capture restarts
        // automatically instead of waiting for the retry button.
        if (hasCameraPermission() && binding.layoutRetry.visibility == View.VISIBLE) {
            retryCapture()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume restarts the preview, whatever the mode.
        cameraPreview.onResume()
    }

    override fun onPause() {
        super.onPause()
        cameraPreview.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the camera with the view; cameraPreviewInterface is lazy and not recreated
        // here, so the same instance stays in use.
        cameraPreview.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recognizer profile is set before any path that can start the camera.
        configureRecognizer()
        binding.run {
            ViewCompat.setOnApplyWindowInsetsListener(btnClose, ::applyCloseButtonInsets)
            showDefaultGuide()
            btnManual.setOnClickListener { onManualButtonClick(binding, it) }
            btnRetry.setOnClickListener(::onRetryButtonClick)
            btnClose.setOnClickListener(::onCloseButtonClick)
            btnClose.setA11YButtonType()
        }
        if (agreed) {
            startCameraWhenStarted()
        } else {
            // Without agreement the agreement screen is opened first; its result reaches
            // onOcrAgreementResult, which sets `agreed` and starts the camera.
            ocrAgreementLauncher.launch(AgreementsArgs(AgreementType.Screen("DRIVER_OCR_RE"), true))
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissed on stop so the dialog does not outlive the visible screen; guideDialog keeps
        // the reference.
        guideDialog?.let(Dialog::dismissSafely)
    }

    /**
     * Resumes scanning after an interruption: AUTO restarts preview recognition and MANUAL
     * re-enables capture. The fail count is reset, and the take-picture button is hidden only in
     * AUTO. overlayView must already be set by startCamera.
     */
    fun resumeRecognition() {
        cameraPreview.onResume(true)
        when (mode) {
            Mode.MODE_AUTO -> cameraPreview.setContinuePreviewRecognition()
            Mode.MODE_MANUAL -> cameraPreview.setButtonsEnabled(true)
        }
        overlayView.resetFailCount()
        showDefaultGuide(hideTakePicture = mode == Mode.MODE_AUTO)
    }

    companion object {

        /**
         * Request key for setFragmentResult; FRAGMENT_RESULT_KEY_SUCCESS is the boolean entry
         * posted with it.
         */
        const val FRAGMENT_REQ_KEY = "ocr"
        const val FRAGMENT_RESULT_KEY_SUCCESS = "success"
        const val FRAGMENT_RESULT_KEY_RESULT = "result"
        /**
         * Saved-state key for the `agreed` flag.
         */
        const val BUNDLE_KEY_AGREEMENT = "agreement"

        // Animation
        private object AnimConst {
            /**
             * Sizes in dp, converted to pixels with dpToPx before use in startAnimation.
             */
            const val CLEAR_VIEW_WIDTH_OR_HEIGHT = 160f
            const val CLEAR_VIEW_WIDTH_OR_HEIGHT_WARNING = 120f
            const val PREVIEW_LAYOUT_WIDTH_AND_HEIGHT = 320f
            const val PREVIEW_LAYOUT_HEIGHT_BIGGER = 202f
            /**
             * Also in dp; added to the top system-bar inset for the close button margin.
             */
            const val CLOSE_BUTTON_OFFSET_Y = 15
        }

        /**
         * Expected lengths as reported by getRrnLength, getLicenseNumberLength and the date
         * string.
         */
        private const val RRN_IDENTITY_LENGTH = 13
        private const val LICENSE_IDENTITY_LENGTH_MIN = 12
        private const val DATE_IDENTITY_LENGTH = 8
        /**
         * Raw pixels, added directly to the frame bounds without dp conversion.
         */
        private const val OFFSET_FOR_GUIDE = 200
    }

    private enum class Mode {
        MODE_AUTO,
        MODE_MANUAL,
    }

    /**
     * Uses the fragment's lifecycleScope, not the view's, and withStarted waits until the fragment
     * is at least STARTED, so a call made during creation runs only once it is visible. The
     * permission request is skipped while the denial dialog is showing, so the prompt is not
     * stacked on it.
     */
    private fun startCameraWhenStarted() {
        lifecycleScope.launch {
            lifecycle.withStarted {
                if (hasCameraPermission()) {
                    startCamera()
                } else {
                    val dialog = guideDialog
                    if (dialog == null || dialog.isShowing.not()) {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving agreement means a recreated fragment skips the agreement screen.
        outState.putBoolean(BUNDLE_KEY_AGREEMENT, agreed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With saved state the stored flag wins even if it is false; without it,
        // isBypassOcrAgreements decides whether agreement is needed.
        agreed = savedInstanceState?.getBoolean(BUNDLE_KEY_AGREEMENT) ?: isBypassOcrAgreements
    }

}
