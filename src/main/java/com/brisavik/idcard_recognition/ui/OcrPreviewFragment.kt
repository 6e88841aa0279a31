/*
 * Runs a camera preview that reads identity cards, either continuously from preview frames (auto
 * mode) or from capture buttons (manual mode). On start it checks camera permission, then
 * configures and creates the preview once, builds the overlay, sizes the guide frame and plays an
 * intro animation. Callbacks from the preview, the overlay and RecognizeInterface all lead to
 * handleRecognizeResult, which reads the shared RecognizeResult singleton and checks the card type
 * and field lengths. It then either keeps scanning, or pauses the camera and hands off through a
 * fragment result or OcrResultActivity. Guide visuals switch between default, pending and error
 * states, each posted on the view lifecycle scope.
 */
package com.brisavik.idcard_recognition.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.quariro.mobile.data.IDCardRecognizeResult
import com.quariro.mobile.data.MIDReaderProfile
import com.quariro.mobile.data.RecognizeResult
import com.quariro.mobile.recogdemolib.CameraPreviewInterface
import com.quariro.mobile.recogdemolib.RecognizeInterface
import app.ocr.view.OcrPreviewBinding
import com.brisavik.idcard_recognition.ocr.IDCameraOverlayView
import app.dialog.systemAlertDialog
import app.keyboard.dpToPx
import app.ui.util.getSystemBarAndImeInsets
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.identity.IntentFactory
import app.navigation.IdCardRecognitionContract.RecognitionResult
import app.navigation.IdentificationOptions.IdCardType
import app.recognition.RecognitionCallback
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.text2.removeSpace
import timber.log.Timber
import app.util.AnimatorFactory
import app.util2.getTempImageFile
import app.ui.util.toast

/**
 * onPermissionDenied runs when camera access ends up refused, idCardType lists the card types that
 * are accepted, and returnResultDirectly picks between sending a fragment result and opening
 * OcrResultActivity.
 */
class OcrPreviewFragment(
    private val onPermissionDenied: () -> Unit,
    private val idCardType: List<IdCardType>,
    private val useCropMode: Boolean,
    private val returnResultDirectly: Boolean,
) : Fragment() {
    /**
     * Set in onCreateView; guide updates reach it only through coroutines on viewLifecycleOwner's
     * scope, which are cancelled once the view is destroyed.
     */
    private var binding: OcrPreviewBinding by autoCleared()
    /**
     * onStart asks for permission on every start, so getAndSet(true) lets the configuration and
     * onCreate in startCamera run only once per fragment instance.
     */
    private val cameraStarted = AtomicBoolean(false)

    /**
     * Decides how a cancelled result screen resumes scanning, and which way the manual and retry
     * buttons switch.
     */
    private var recognizeMode: PreviewMode = PreviewMode.MODE_AUTO
    /**
     * Assigned by initOverlay, first inside startCamera, and replaced on every mode switch; it
     * must not be read before the camera has started.
     */
    private lateinit var overlayView: IDCameraOverlayView
    /**
     * Built on the first valid guide rect and reused afterwards, so later rects do not reach the
     * existing instance.
     */
    private var recognizeInterface: RecognizeInterface? = null

    /**
     * lazy defers requireActivity until first use after attach, and also ensures
     * moveToRecognizeListener, which is declared further down, is already initialized when the
     * block runs.
     */
    private val cameraPreview: CameraPreviewInterface by lazy {
        CameraPreviewInterface(
            requireActivity(),
            moveToRecognizeListener,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OcrPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases the preview after the view is torn down; it is the last cameraPreview call of this
     * view's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraPreview.release()
    }

    override fun onPause() {
        super.onPause()
        cameraPreview.onPause()
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.onResume()
    }

    override fun onStart() {
        super.onStart()
        requestCameraPermission()
    }

    /**
     * onViewCreated runs before onStart, so the profile is written before startCamera can
     * configure the preview.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyMidReaderProfile()
        // The insets listener keeps the close button below the system bars; see
        // applyTopInsetMargin.
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnClose, ::applyTopInsetMargin)
        showDefaultGuide()
        binding.btnManual.setOnClickListener(::onManualClick)
        binding.btnRetry.setOnClickListener(::onRetryClick)
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    /**
     * Writes settings on a process-wide singleton, so they also apply to any other user of the
     * same profile instance.
     */
    private fun applyMidReaderProfile() {
        MIDReaderProfile.getInstance().apply {
            SET_USE_MANUAL_CROP = false
            PASS_FRAMES_PER_USE = 5
            FIND_EDGE_ON_PREVIEW = true
            SET_USER_SCREEN_PORTRAIT = true
        }
    }

    /**
     * Invoked by the preview when it wants recognition to run on a region; the listed codes only
     * show a generic error toast.
     */
    private val moveToRecognizeListener = object : CameraPreviewInterface.MoveToRecognizeActivityListener {
        override fun callback(rect: Rect?, i: Int) {
            when (i) {
                // Error codes reported by the camera module
                -1979019264,
                -3,
                -> {
                    requireContext().toast(StringIds.base_error_common)
                }

                else -> {
                    // A null rect also ends in the generic error toast instead of starting
                    // recognition.
                    rect?.let { guideRect ->
                        if (recognizeInterface == null) {
                            recognizeInterface =
                                RecognizeInterface(requireActivity(), guideRect, 3, recognizeFinishListener)
                        }

                        recognizeInterface?.startRecognizeAutoCrop()
                    } ?: requireContext().toast(StringIds.base_error_common)
                }
            }
        }

        override fun onCameraStarted() {
        }
    }

    /**
     * One state code goes through the usual type and length checks in handleRecognizeResult after
     * re-enabling the capture buttons; every other code pauses the camera and opens
     * OcrResultActivity without those checks.
     */
    private val recognizeFinishListener = RecognizeInterface.RecognizeFinishListener { recogState ->
        when (recogState) {
            353637664 -> {
                cameraPreview.setButtonsEnabled(true)
                handleRecognizeResult()
            }
            else -> {
                pauseCamera()
                resultLauncher.launch(Intent(requireContext(), OcrResultActivity::class.java))
            }
        }
    }

    /**
     * Creates a new overlay each time and hands it to the preview layout, so any fail count kept
     * by the previous overlay is discarded.
     */
    private fun initOverlay() {
        overlayView = IDCameraOverlayView(requireContext(), recognizeFailListener)
        cameraPreview.initLayout(binding.btnFlash, overlayView, binding.cameraPreview.id)
    }

    /**
     * Attached to the preview in startCamera; when preview recognition ends it marks the overlay
     * as successful.
     */
    private val previewRecognizeListener = object : CameraPreviewInterface.PreviewRecognizeListener {
        override fun onRecognitionEnded() {
            overlayView.setRecognizeSuccess(true)
        }

        override fun onRecognitionStarted() {
        }
    }

    /**
     * Overlay callbacks: success is routed to handleRecognizeResult, while reflection and failure
     * both pause the camera and show the same error text with the retry row visible.
     */
    private val recognizeFailListener = object : RecognitionCallback {
        override fun recognizeSuccess() {
            handleRecognizeResult()
        }

        override fun reflection() {
            pauseCamera()
            showErrorGuide(getString(StringIds.ocr_preview_guide1_error))
        }

        override fun recognizeFailed() {
            pauseCamera()
            showErrorGuide(getString(StringIds.ocr_preview_guide1_error))
        }
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. After a denial, the settings dialog appears only when
     * the system says a rationale should be shown; otherwise onPermissionDenied is called at once.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                startCamera()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)) {
                systemAlertDialog {
                    title(requireContext().getString(StringIds.ocr_camera_permission_setting_title))
                    message(requireContext().getString(StringIds.ocr_camera_permission_setting_message))
                    positiveButton {
                        text(StringIds.base_open_setting)
                        onClick { startActivity(IntentFactory.appPermission(requireContext())) }
                    }
                    negativeButton {
                        text(StringIds.base_close)
                        onClick { onPermissionDenied() }
                    }
                }.show()
            } else {
                onPermissionDenied()
            }
        }

    /**
     * Starts the camera directly when access is already granted, or else requests it and lets
     * permissionLauncher continue.
     */
    private fun requestCameraPermission() {
        when {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED -> {
                startCamera()
            }
            else -> {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * All setters run before onCreate so the preview is created with this configuration; onCreate
     * is called again on mode switches without repeating them.
     */
    private fun startCamera() {
        if (cameraStarted.getAndSet(true)) return
        cameraPreview.apply {
            setPictureDesireResolution(TARGET_IMAGE_RESOLUTION)
            setRecogType(3)
            setAutoCaptureEnable(false)
            setAutoCaptureThreshold(0.2f)
            setTakePictureDelayTime(0)
            setAutoCaptureWaitTime(0)
            setPreviewRecognizeListener(previewRecognizeListener)
            setPreviewPictureRecogEnable(true)
            onCreate()
        }

        // Builds the overlay after the preview exists, since initLayout is a call on
        // cameraPreview.
        initOverlay()

        // The guide rect needs the centre view's final bounds: when it is already laid out they
        // are used now, otherwise a one-shot layout listener removes itself and does the same work
        // on the first layout. The rect adds 200 px above and below, e.g. top 400 and bottom 700
        // become 200 and 900, and the guide update sits between onPause(true) and onResume(true).
        with(binding.layoutPreviewCenter) {
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                cameraPreview.onPause(true)
                val ocrRect = Rect(
                    left,
                    top - 200,
                    right,
                    bottom + 200,
                ).apply {
                    overlayView.updateGuide(this)
                }
                cameraPreview.onResume(true)
                startAnimation()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        removeOnLayoutChangeListener(this)
                        cameraPreview.onPause(true)
                        val ocrRect = Rect(
                            left,
                            top - 200,
                            right,
                            bottom + 200,
                        ).apply {
                            overlayView.updateGuide(this)
                        }
                        cameraPreview.onResume(true)
                        startAnimation()
                    }
                })
            }
        }
    }

    /**
     * RESULT_CANCELED resumes the preview, with continuous recognition in auto mode or re-enabled
     * capture buttons in manual mode, resets the overlay fail count and restores the default
     * guide, hiding the flash only in auto. Any other code, not only RESULT_OK, finishes the host
     * activity with RESULT_OK.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> {
                cameraPreview.onResume(true)
                when (recognizeMode) {
                    PreviewMode.MODE_AUTO -> cameraPreview.setContinuePreviewRecognition()
                    PreviewMode.MODE_MANUAL -> {
                        cameraPreview.setButtonsEnabled(true)
                    }
                }
                overlayView.resetFailCount()
                showDefaultGuide(hideFlash = recognizeMode == PreviewMode.MODE_AUTO)
            }
            else -> {
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }

    /**
     * Two chained stages: for 200 ms the centre frame is resized with 160dp and 120dp while both
     * guide texts fade in, then after a 1000 ms delay a 300 ms stage resizes the frame with 120dp,
     * 120dp, 320dp and 202dp, fades out the blur and shrinks guide1 text from 24 to 18. Durations
     * set on an AnimatorSet apply to all of its child animators.
     */
    private fun startAnimation() {
        val dpToPx = requireContext().dpToPx(160f)
        val dpToPx2 = requireContext().dpToPx(120f)
        val dpToPx3 = requireContext().dpToPx(320f)
        val dpToPx4 = requireContext().dpToPx(202f)
        val rectAnimator = AnimatorFactory.getSizeAnimator(binding.layoutPreviewCenter, dpToPx, dpToPx2)
        // Texts become visible at alpha 0 first so the fade starts from transparent instead of
        // flashing at full opacity.
        binding.tvOcrGuide1.apply {
            visibility = View.VISIBLE
            alpha = 0f
        }
        binding.tvOcrGuide2.apply {
            visibility = View.VISIBLE
            alpha = 0f
        }
        val guide1Alpha = AnimatorFactory.getAlphaAnimator(binding.tvOcrGuide1, 0f, 1f)
        val guide2Alpha = AnimatorFactory.getAlphaAnimator(binding.tvOcrGuide2, 0f, 1f)

        val subAnimSet = AnimatorSet().apply {
            duration = 300L
            startDelay = 1000L
        }

        with(AnimatorFactory.getSizeAnimator(binding.layoutPreviewCenter, dpToPx2, dpToPx2, dpToPx3, dpToPx4)) overlayAnim@ {
            val alphaAnimator = AnimatorFactory.getAlphaAnimator(binding.blur, 1f, 0f)
            subAnimSet.playTogether(
                this@overlayAnim,
                alphaAnimator,
                AnimatorFactory.getTextSizeAnimator(binding.tvOcrGuide1, 24f, 18f),
            )
        }

        AnimatorSet().apply {
            playTogether(rectAnimator, guide1Alpha, guide2Alpha)
            duration = 200L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Chains the second stage so it starts only when the first stage ends.
                override fun onAnimationEnd(animation: Animator) {
                    subAnimSet.start()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * Switching from auto turns off preview-frame recognition, rebuilds the overlay and creates
     * the preview again; when already manual it only resumes. In both cases the capture buttons
     * are enabled, the flash is shown and the retry button is relabelled to offer a return to
     * auto.
     */
    private fun onManualClick(view: View) {
        if (recognizeMode == PreviewMode.MODE_AUTO) {
            recognizeMode = PreviewMode.MODE_MANUAL
            cameraPreview.setPreviewPictureRecogEnable(false)
            initOverlay()
            cameraPreview.onCreate()
        } else {
            cameraPreview.onResume()
        }

        cameraPreview.setButtonsEnabled(true)

        with(binding) {
            btnRetry.text = requireContext().getString(StringIds.ocr_retry_auto)
            showDefaultGuide(hideFlash = false)
            btnFlash.isVisible = true
        }
    }

    /**
     * Clears the shared RecognizeResult first so stale fields cannot pass the next check. Leaving
     * manual rebuilds the overlay with preview recognition on; staying in auto resets the fail
     * count and resumes continuous recognition.
     */
    private fun onRetryClick(view: View) {
        RecognizeResult.getInstance().clean()
        if (recognizeMode == PreviewMode.MODE_MANUAL) {
            recognizeMode = PreviewMode.MODE_AUTO
            cameraPreview.setPreviewPictureRecogEnable(true)
            initOverlay()
            cameraPreview.onCreate()
        } else {
            overlayView.resetFailCount()
            cameraPreview.onResume(true)
            cameraPreview.setContinuePreviewRecognition()
        }

        binding.btnRetry.text = getString(StringIds.base_retry)
        // Called with its default argument, so the flash button is hidden again.
        showDefaultGuide()
    }

    private fun onCloseClick(view: View) {
        requireActivity().finish()
    }

    /**
     * Exceptions from pausing are logged and swallowed, so the error and pending paths still go on
     * to update the guide.
     */
    private fun pauseCamera() {
        try {
            cameraPreview.onPause(true)
        } catch (ignored: Exception) {
            Timber.w(ignored)
        }
    }

    /**
     * Red frame corners, a warning icon and primary5 text colour, with the flash hidden and the
     * retry row shown; guide2 defaults to the normal second line of text.
     */
    private fun showErrorGuide(guide1: String, guide2: String = getString(StringIds.ocr_preview_guide2)) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_red)
            binding.imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_red)
            binding.imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_red)
            binding.imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_red)
            binding.imgCenter.setImageResource(DrawableResources.ic_48_warning_red)

            binding.tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary5))

            binding.tvOcrGuide1.text = guide1
            binding.tvOcrGuide2.text = guide2

            binding.btnFlash.isVisible = false
            binding.layoutRetry.isVisible = true
        }
    }

    /**
     * Yellow frame shown while a result is being handed off; texts are reset to the defaults, the
     * retry row is hidden and the flash is left as it is.
     */
    private fun showPendingGuide() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_yellow)
            binding.imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_yellow)
            binding.imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_yellow)
            binding.imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_yellow)
            binding.imgCenter.setImageResource(DrawableResources.ic_24_plus_yellow)

            binding.tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.white1))

            binding.tvOcrGuide1.text = getString(StringIds.ocr_preview_guide1)
            binding.tvOcrGuide2.text = getString(StringIds.ocr_preview_guide2)

            binding.layoutRetry.isVisible = false
        }
    }

    /**
     * White frame with default texts and no retry row; hideFlash is true by default, and only the
     * manual path passes false.
     */
    private fun showDefaultGuide(hideFlash: Boolean = true) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.imgCornerLt.setImageResource(DrawableResources.ic_32_cameraframe_lt_white)
            binding.imgCornerRt.setImageResource(DrawableResources.ic_32_cameraframe_rt_white)
            binding.imgCornerLb.setImageResource(DrawableResources.ic_32_cameraframe_lb_white)
            binding.imgCornerRb.setImageResource(DrawableResources.ic_32_cameraframe_rb_white)
            binding.imgCenter.setImageResource(DrawableResources.ic_24_plus_white)

            binding.tvOcrGuide1.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.white1))

            binding.tvOcrGuide1.text = getString(StringIds.ocr_preview_guide1)
            binding.tvOcrGuide2.text = getString(StringIds.ocr_preview_guide2)

            binding.layoutRetry.isVisible = false

            if (hideFlash) {
                binding.btnFlash.isVisible = false
            }
        }
    }

    /**
     * Below API 26 the duration-only overload is used, otherwise a one-shot effect at default
     * amplitude; if no Vibrator is returned, nothing happens.
     */
    private fun vibrateDevice(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator?.vibrate(DEFAULT_VIBRATION_DURATION)
        } else {
            vibrator?.vibrate(VibrationEffect.createOneShot(DEFAULT_VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * topMargin is the top system-bar or IME inset plus 15dp, e.g. a 24 px status bar at density 2
     * gives 24 + 30 = 54 px. The insets are returned unconsumed, and the cast requires the parent
     * to supply MarginLayoutParams.
     */
    private fun applyTopInsetMargin(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = insets.getSystemBarAndImeInsets().top + requireContext().dpToPx(15)
        view.layoutParams = params
        return insets
    }

    private fun handleRecognizeResult() {
        val recognizeResult = RecognizeResult.getInstance()
        // 10: resident registration card, 11: driver's license
        val cardType = when (recognizeResult.recogType) {
            10 -> IdCardType.RESIDENCE
            11 -> IdCardType.LICENSE
            else -> IdCardType.NONE
        }

        // Rejects types the caller did not ask for, e.g. idCardType [LICENSE] with recogType 10
        // maps to RESIDENCE, which is not in the list, and so shows the error guide.
        val hasMatchingType = idCardType.contains(cardType)

        // The camera is paused and continuous recognition is requested again, while the retry row
        // stays visible for the user.
        if (!hasMatchingType || cardType == IdCardType.NONE) {
            pauseCamera()
            showErrorGuide(
                guide1 = getString(StringIds.ocr_preview_guide1_error_use_license_card),
                guide2 = getString(StringIds.ocr_preview_guide2_error_use_license_card),
            )
            cameraPreview.setContinuePreviewRecognition()
            return
        }

        when (cardType) {
            IdCardType.RESIDENCE -> {
                val rrnLength = recognizeResult.idCardRecognizeResult.getRrnLength(requireContext())
                // Accepts a name of at least two characters and a registration number of exactly
                // 13 digits by getRrnLength; e.g. a 12-digit result keeps scanning and marks the
                // overlay as not successful.
                if (recognizeResult.idCardRecognizeResult.name.length > 1 && rrnLength == 13) {
                    vibrateDevice(requireContext())
                    pauseCamera()
                    showPendingGuide()

                    // Either sends the fragment result from this screen or lets OcrResultActivity
                    // show it; in both cases the camera stays paused until the result comes back.
                    if (returnResultDirectly) {
                        sendResidenceResult(recognizeResult)
                    } else {
                        resultLauncher.launch(Intent(requireContext(), OcrResultActivity::class.java))
                    }
                } else {
                    cameraPreview.setContinuePreviewRecognition()
                    overlayView.setRecognizeSuccess(false)
                }
            }
            IdCardType.LICENSE -> {
                val licenseNumberLength = recognizeResult.idCardRecognizeResult.getLicenseNumberLength(requireContext())
                val rrnLength = recognizeResult.idCardRecognizeResult.getRrnLength(requireContext())
                // On top of the name and 13-digit number, a licence needs a licence number of at
                // least 12 characters or a date of exactly 8; e.g. a 10-character number with an
                // 8-character date still passes.
                if (recognizeResult.idCardRecognizeResult.name.length > 1 && rrnLength == 13 &&
                    (licenseNumberLength >= 12 || recognizeResult.idCardRecognizeResult.date.length == 8)
                ) {
                    vibrateDevice(requireContext())
                    pauseCamera()
                    showPendingGuide()

                    if (returnResultDirectly) {
                        sendLicenseResult(recognizeResult)
                    } else {
                        resultLauncher.launch(Intent(requireContext(), OcrResultActivity::class.java))
                    }
                } else {
                    cameraPreview.setContinuePreviewRecognition()
                    overlayView.setRecognizeSuccess(false)
                }
            }
            else -> {}
        }
    }

    /**
     * Fields have their spaces removed before they are wrapped, and the face image path is left
     * empty.
     */
    private fun sendResidenceResult(recognizeResult: RecognizeResult) {
        sendResult(recognizeResult) { idCardRecognizeResult, capturedImagePath ->
            RecognitionResult.Residence(
                idCardRecognizeResult.rrn.removeSpace(),
                idCardRecognizeResult.name.removeSpace(),
                idCardRecognizeResult.date.removeSpace(),
                capturedImagePath,
                faceImageFilePath = "",
            )
        }
    }

    /**
     * Same as the residence case, but it carries the licence number and licence type instead of
     * the date.
     */
    private fun sendLicenseResult(recognizeResult: RecognizeResult) {
        sendResult(recognizeResult) { idCardRecognizeResult, capturedImagePath ->
            RecognitionResult.DriverLicense(
                idCardRecognizeResult.rrn.removeSpace(),
                idCardRecognizeResult.name.removeSpace(),
                idCardRecognizeResult.licenseNumber.removeSpace(),
                idCardRecognizeResult.licenseType.removeSpace(),
                capturedImagePath,
                faceImageFilePath = "",
            )
        }
    }

    /**
     * Launched on the view lifecycle scope, whose default dispatcher is the main thread, so
     * fetching the bitmap and writing the temp file run there. CancellationException is rethrown
     * so cancellation keeps propagating; any other failure is logged and toasted, and no fragment
     * result is sent.
     */
    private fun sendResult(
        recognizeResult: RecognizeResult,
        toOcrCard: (IDCardRecognizeResult, String) -> RecognitionResult,
    ) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val recogResultImage = recognizeResult.getRecogResultImage(false)
                val imageFile = recogResultImage.saveToTempFile()

                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    setFragmentResult(
                        FRAGMENT_REQ_KEY,
                        Bundle().apply {
                            // The listener for FRAGMENT_REQ_KEY reads this flag and the Parcelable
                            // RecognitionResult stored next to it.
                            putSerializable(FRAGMENT_RESULT_KEY_SUCCESS, true)
                            putParcelable(
                                FRAGMENT_RESULT_KEY_RESULT,
                                toOcrCard(
                                    recognizeResult.idCardRecognizeResult,
                                    imageFile.absolutePath,
                                ),
                            )
                        },
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                requireContext().toast(StringIds.base_error_common)
            }
        }
    }

    /**
     * Writes the bitmap through getTempImageFile; the returned file's absolute path goes into the
     * result.
     */
    private fun Bitmap.saveToTempFile(): File {
        return getTempImageFile(requireContext(), this)
    }

    private enum class PreviewMode {
        MODE_AUTO,
        MODE_MANUAL,
    }

    /**
     * These request and bundle keys are shared with whoever listens for this fragment's result.
     */
    companion object {
        const val FRAGMENT_REQ_KEY = "ocr"
        const val FRAGMENT_RESULT_KEY_SUCCESS = "success"
        const val FRAGMENT_RESULT_KEY_RESULT = "result"

        private const val TARGET_IMAGE_RESOLUTION = 3_000_000
        /**
         * VibrationEffect.createOneShot and the legacy vibrate overload both take milliseconds.
         */
        private const val DEFAULT_VIBRATION_DURATION = 300L
    }
}
