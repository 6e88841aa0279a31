/*
 * Shows a back-camera preview with a focus-box overlay and hands the first barcode value it reads
 * to onRecognizeQR. onViewCreated fills in the texts and wires the flash toggle, then calls
 * startCameraWithPermissionCheck. That either binds the camera directly or requests permission,
 * and the request's result either retries or reports the kind of denial. A successful bind starts
 * a fade animation followed by a pulse animation, and the end of the pulse sets ACTIVATE. The
 * analyzer forwards a code only in ACTIVATE and then moves to RECOGNIZING, so one value is passed
 * per cycle until onFailValidation re-enables scanning.
 */
package com.kakao.t.library.qr

import app.ui.util.setupAccessibility
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.util.AnimatorFactory
import app.qr.binding.FragmentCommonQrBinding
import app.keyboard.dpToPx
import com.jakewharton.rxbinding3.view.clicks
import app.rx.throttleSec
import app.ids.BarcodeAnalyzer
import timber.log.Timber

/**
 * onRecognizeQR and onDenyPermission have no defaults, so every construction must supply both.
 * focusAnimationExpandDp caps the final focus box size, and extraTopContentsDp is added to the
 * space reserved for content above the box.
 */
class CommonQRFragment(
    private val mainDescriptionText: String? = null,
    private val subDescriptionText: String? = null,
    private val focusAnimationExpandDp: Int = 280,
    private val extraTopContentsDp: Int = 80,
    private val hasFlash: Boolean = false,
    private val onRecognizeQR: (String) -> Unit,
    private val onDenyPermission: (PermissionDenial) -> Unit,
    private val getExtraAnimationsWithFadeIn: () -> List<Animator> = { listOf() }
) : Fragment() {
    // Non-null only between onCreateView and onDestroyView; every requireBinding access outside
    // that window throws.
    private var binding: FragmentCommonQrBinding? = null

    // Chosen in the permission callback: DENY_ONCE when the system would still show a rationale,
    // NEVER_LOOK_AGAIN otherwise.
    enum class PermissionDenial {
        DENY_ONCE, NEVER_LOOK_AGAIN
    }

    // Assigned by a successful bindToLifecycle in startCamera; until then the flash toggle's safe
    // calls do nothing.
    private var camera: Camera? = null

    // 애니메이터 목록
    private var fadeAnimator: AnimatorSet? = null
    // Never started directly; fadeAnimator's end listener starts it.
    private var pulseAnimator: AnimatorSet? = null

    // 상태 관리
    private var state = FragmentState.IDLE

    // Moves IDLE to DURING_ANIMATION in startAnimations, to ACTIVATE when the pulse ends or
    // through onFailValidation, and to RECOGNIZING when a code arrives in ACTIVATE. No shown call
    // returns it to IDLE, so the animations run once per instance.
    enum class FragmentState {
        IDLE,               // 초기 상태
        DURING_ANIMATION,   // 애니메이션 진행 중
        ACTIVATE,           // 애니메이션 완료, QR 스캔 활성화
        RECOGNIZING,        // QR 인식 중
    }

    private fun cancelAnimators() {
        pulseAnimator?.let {
            cancelAnimator(it)
        }
        fadeAnimator?.let {
            cancelAnimator(it)
        }
    }

    private fun cancelAnimator(animatorSet: AnimatorSet) {
        // Listeners are removed before cancel because cancel also triggers onAnimationEnd, which
        // would otherwise start the pulse or call setState after binding is cleared.
        animatorSet.removeAllListeners()
        if (animatorSet.isRunning)
            animatorSet.cancel()
    }

    private val requireBinding get() = binding!!

    // The five overlay views whose isActivated flag setState toggles together.
    private val focusViews get() = with(requireBinding) {
        listOf(
            focusTopLeft,
            focusTopRight,
            focusBottomLeft,
            focusBottomRight,
            focusCenter
        )
    }

    // Estimates in px the height taken by content above the focus box: 24dp per main line, 22dp
    // per sub line, 40dp if any text is given, 4dp more if both are, plus 10dp and
    // extraTopContentsDp. lineCount is only meaningful after layout. Example at density 1 with a
    // two-line main text, no sub text and the default 80dp: 10 + 80 + 48 + 40 = 178.
    private val measureContentHeight: Int
        get() {
            val mainDescHeight = requireContext().dpToPx(24) * requireBinding.mainDescription.lineCount
            val subDescHeight = requireContext().dpToPx(22) * requireBinding.subDescription.lineCount
            val gapHeight = if ((mainDescriptionText != null || subDescriptionText != null)) requireContext().dpToPx(40) else 0
            val gap = if (mainDescriptionText != null && subDescriptionText != null)
                requireContext().dpToPx(4)
            else
                0
            val topViewHeight = requireContext().dpToPx(10)
            val extraTopContentsHeight = requireContext().dpToPx(extraTopContentsDp)
            return topViewHeight + extraTopContentsHeight + mainDescHeight + subDescHeight + gapHeight + gap
        }

    private fun createDimAnimator(): Animator {
        return AnimatorFactory.getAlphaAnimator(
            requireBinding.dimmed,
            startAlpha = 1f,
            endAlpha = 0f
        )
    }

    private fun computeFocusSize(): Int {
        val maxHeight = requireContext().dpToPx(focusAnimationExpandDp)
        val minHeight = requireContext().dpToPx(120)
        // The content height is subtracted twice, reserving equal space above and below the box.
        val overlayHeight = requireBinding.root.height - measureContentHeight * 2
        // Clamps the result to between 120dp and focusAnimationExpandDp. At density 1 with content
        // height 178 and the 280dp default: a root of 800 gives an overlay of 444, so 280 is used;
        // a root of 500 gives 144, which is used as is; a root of 400 gives 44, raised to 120.
        return if (maxHeight < overlayHeight)
            maxHeight
        else if (overlayHeight < minHeight)
            minHeight
        else overlayHeight
    }

    // Animates focusContainer's size between two px values through AnimatorFactory.
    private fun createFocusSizeAnimator(from: Int, to: Int): Animator {
        return AnimatorFactory.getSizeAnimator(
            requireBinding.focusContainer,
            from,
            to
        )
    }

    private fun createDescriptionScaleAnimator(): Animator {
        // Converts the px text size back to sp using scaledDensity.
        val currentTextSizeSp =
            requireBinding.mainDescription.textSize / requireContext().resources.displayMetrics.scaledDensity
        val targetTextSizeSp = minOf(currentTextSizeSp, 18f)
        // Shrinks the main description to at most 18sp; for example 24sp gives a scale of 0.75,
        // and anything at or below 18sp gives 1, meaning no change.
        val scale = targetTextSizeSp / currentTextSizeSp
        return AnimatorFactory.getScaleAnimator(
            requireBinding.mainDescription,
            1f,
            scale
        )
    }


    // The caller's extra animators run alongside a fade-in of the flash view; its alpha is
    // animated even when hasFlash left it hidden.
    private fun createFlashAnimators(): List<Animator> {
        return listOf(
            *getExtraAnimationsWithFadeIn().toTypedArray(),
            AnimatorFactory.getAlphaAnimator(
                requireBinding.flash,
                startAlpha = 0f,
                endAlpha = 1f
            )
        )
    }


    // Both descriptions fade in, but only those made visible in onViewCreated show up.
    private fun createDescriptionFadeAnimators(): List<Animator> {
        return with(requireBinding) {
            listOf(
                mainDescription,
                subDescription
            )
        }.map {
            AnimatorFactory.getAlphaAnimator(
                it,
                startAlpha = 0f,
                endAlpha = 1f
            )
        }
    }


    private fun hasCameraPermission(): Boolean {
        val ctx = requireContext()
        return PermissionChecker.checkSelfPermission(
            ctx,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowPermissionRationale(): Boolean {
        // Called only after a denial, where true means the user can still be asked again and false
        // means further requests are refused without a dialog.
        return ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.CAMERA
        )
    }

    // Registered as a property initializer, because the Activity Result API requires registration
    // before the fragment is created. On grant it re-enters the check, which now takes the
    // startCamera branch.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            startCameraWithPermissionCheck()
        } else {
            if (shouldShowPermissionRationale())
                onDenyPermission(PermissionDenial.DENY_ONCE)
            else
                onDenyPermission(PermissionDenial.NEVER_LOOK_AGAIN)
        }
    }


    private fun startAnimations() {
        // Keeps a second startCamera call from replaying the sequence or resetting an active or
        // recognizing state.
        if (state != FragmentState.IDLE) return
        setState(FragmentState.DURING_ANIMATION)
        val root = requireBinding.root


        // The box starts at 160dp and shrinks to 120dp during the 200ms fade. After a 1000ms
        // delay, the 300ms pulse grows it to computeFocusSize while the dim layer fades out, the
        // description scales and the flash fades in, so ACTIVATE comes about 1500ms after the
        // start.
        fun initAnimations() {
            val smallSize = requireContext().dpToPx(160)
            val expandedSize = requireContext().dpToPx(120)
            pulseAnimator = AnimatorSet().apply {
                playTogether(
                    createFlashAnimators() +
                            createFocusSizeAnimator(expandedSize, computeFocusSize()) +
                            createDescriptionScaleAnimator() +
                            createDimAnimator()
                )
                startDelay = 1000
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Only from here on are scanned codes forwarded.
                        setState(FragmentState.ACTIVATE)
                    }
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
            }
            fadeAnimator = AnimatorSet().apply {
                playTogether(
                    createDescriptionFadeAnimators() +
                            createFocusSizeAnimator(smallSize, expandedSize)

                )
                duration = 200
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        pulseAnimator?.start()
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                })
            }
            fadeAnimator?.start()
        }


        // 크기 계산에 레이아웃 결과가 필요하므로, 아직 배치 전이면 다음 레이아웃까지 기다린다
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            initAnimations()
        } else {
            // Removes itself on the first layout callback so initAnimations runs once, with real
            // heights and line counts.
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    root: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    root.removeOnLayoutChangeListener(this)
                    initAnimations()
                }
            })
        }
    }

    // ACTIVATE clears the focus views' activated flag and RECOGNIZING sets it; other states only
    // store the value. It touches requireBinding, so callers must hold a live view.
    internal fun setState(state: FragmentState) {
        this.state = state
        when (state) {
            FragmentState.ACTIVATE -> {
                focusViews.forEach {
                    it.isActivated = false
                }
            }

            FragmentState.RECOGNIZING -> {
                focusViews.forEach {
                    it.isActivated = true
                }
            }
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCommonQrBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before binding is nulled so that no listener reaches a cleared binding.
        cancelAnimators()
        binding = null
    }

    // Lets the caller reject a value it got from onRecognizeQR; returning to ACTIVATE lets the
    // next scanned code through. Does nothing once the view is gone.
    fun onFailValidation() {
        if (binding == null) return
        setState(FragmentState.ACTIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding) {
            subDescriptionText?.let {
                subDescription.visibility = View.VISIBLE
                subDescription.text = it
            }
            mainDescriptionText?.let {
                mainDescription.visibility = View.VISIBLE
                mainDescription.text = it
                // A main text on its own may use three lines; it gets two when a sub text is
                // shown.
                mainDescription.maxLines = if (subDescriptionText == null) 3 else 2
            }
            if (hasFlash) {
                flash.visibility = View.VISIBLE
                // Each click that passes throttleSec(500) reads the current torch state and sets
                // the opposite; nothing happens before a camera is bound.
                flash.clicks().throttleSec(500)
                    .subscribe {
                        if (hasCameraPermission()) {
                            if (camera?.cameraInfo?.torchState?.value == TorchState.ON) {
                                camera?.cameraControl?.enableTorch(false)
                            } else {
                                camera?.cameraControl?.enableTorch(true)
                            }
                        }
                    }
            }
        }
        // Runs on every view creation, so a recreated view rebinds the camera.
        startCameraWithPermissionCheck()
    }

    fun startCamera() {
        if (!hasCameraPermission()) return
        // get() blocks the calling thread until the provider future completes.
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).get()

        val preview = Preview.Builder()
            .build()
            .apply {
                setSurfaceProvider(requireBinding.preview.surfaceProvider)
            }

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                // The analyzer runs on the main executor, so its state check and setState run on
                // the same thread as the UI.
                setAnalyzer(
                    ContextCompat.getMainExecutor(requireContext()),
                    BarcodeAnalyzer(viewLifecycleOwner) { barcodes ->
                        barcodes.firstOrNull()?.rawValue?.let { url ->
                            if (state == FragmentState.ACTIVATE) {
                                setState(FragmentState.RECOGNIZING)
                                onRecognizeQR(url)
                            }
                        }
                    }
                )
            }

        try {
            // Clears every use case bound on the process-wide provider before binding this
            // fragment's preview and analysis.
            cameraProvider.unbindAll()
            camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                cameraSelector,
                preview,
                imageAnalysis
            )
            // Each torch change updates the flash's activated look and its accessibility
            // description, role and selected state.
            camera?.cameraInfo?.torchState?.observe(viewLifecycleOwner) { torchState ->
                requireBinding.flash.apply {
                    val active = torchState != null && torchState == TorchState.ON
                    isActivated = active
                    setupAccessibility {
                        it.contentDescription = "플래시"
                        it.stateDescription = if (active) "선택됨" else "선택안됨"
                        it.roleDescription = "버튼"
                    }
                }
            }
            with(requireBinding) {
                cameraAlternateBackground.visibility = View.GONE
            }
            // Animations start only after a successful bind. If binding throws, the error is
            // logged and the state stays IDLE, so scanning never becomes active.
            startAnimations()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun startCameraWithPermissionCheck() {
        if (hasCameraPermission()) {
            startCamera()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun stopCamera() {
        // Without permission nothing was bound, so it returns early. Otherwise it unbinds all use
        // cases but keeps the camera reference.
        if (!hasCameraPermission()) return
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).get()
        cameraProvider.unbindAll()
    }

    companion object
}
