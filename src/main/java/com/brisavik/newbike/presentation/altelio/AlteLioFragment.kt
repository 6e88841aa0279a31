/*
 * Runs a full-screen camera screen for taking a parking photo. It checks the camera permission,
 * plays entry animations, binds a CameraX preview and image capture to the view lifecycle, and
 * saves a captured JPEG to a temp file that is handed to CaptureCallback. Control runs from
 * onStart through startCameraWithPermissionCheck and startCamera to a posted
 * startCameraAfterLayout, which obtains the ProcessCameraProvider asynchronously and then calls
 * bindCamera. The upload result in the view model's uploadAsync decides the outcome. On success
 * the activity finishes with RESULT_OK; on failure the isCapturing guard is cleared and the frozen
 * preview frame is hidden.
 */
package com.brisavik.newbike.presentation.altelio

import analytics2.ScreenTrackable
import analytics3.EventTracker
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import app.autoclear.autoCleared
import com.kakao.taxi.R
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.util.concurrent.ListenableFuture
import app.binding4.AlteLioBinding
import com.brisavik.newbike.presentation.base.BaseFragment
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.dialog.systemAlertDialog
import app.util2.dpToPx
import app.attribution.showFallbackErrorToast
import timber.log.Timber
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.ui.util.setThrottledOnClickListener
import app.ui.util.setupAccessibility
import app.ui.util.showSafely
import app.util.AnimatorFactory
import app.util.createAppTempFile
import app.util.toast
import androidx.window.layout.WindowMetricsCalculator
import app.altelio.AlteLioArgs
import app.altelio.AlteLioConfirmViewModel
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * ScreenTrackable is satisfied by screenName and pageViewCustomProperties near the end of the
 * class, which report the device and brand codes from the args.
 */
class AlteLioFragment : BaseFragment(R.layout.bike_fragment_parking_photo), ScreenTrackable {

    private val screenNameText: String = "바이크_주차사진등록화면"
    /**
     * Assigned in onViewCreated, so every helper that touches views must run after that point.
     */
    internal var binding by autoCleared<AlteLioBinding>()

    internal val viewModel: AlteLioConfirmViewModel by fragmentViewModel()

    internal val args: AlteLioArgs by args()

    private val displayManager by lazy { requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    /**
     * Stays -1 until startCameraAfterLayout records the viewfinder's display, so display events
     * received before then never match.
     */
    private var cameraDisplayId: Int = -1

    private val displayListener = object : DisplayManager.DisplayListener {

        override fun onDisplayAdded(displayId: Int) {
        }

        // When the display that shows the viewfinder changes (for example on rotation), only the
        // capture rotation is updated, so newly saved photos use the current orientation.
        override fun onDisplayChanged(displayId: Int) {
            // If no view exists the event is ignored, because the rotation has to be read from the
            // view's display.
            view?.let { view ->
                if (displayId == cameraDisplayId) {
                    imageCapture?.targetRotation = view.display.rotation
                }
            }
        }

        override fun onDisplayRemoved(displayId: Int) {
        }
    }

    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    internal var cameraProvider: ProcessCameraProvider? = null
    /**
     * Chooses the lens in bindCamera; the front lens also marks saved images as horizontally
     * reversed in setupCaptureButton.
     */
    internal var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var cameraExecutor: ExecutorService? = null
    /**
     * Copied from args in onViewCreated. It decides whether the skip or the close button is shown
     * and whether a back press asks for confirmation.
     */
    private var showSkipButton: Boolean = false
    private var dialogText: String? = null
    /**
     * Guards against starting a second capture while one is in progress; only the upload failure
     * branch in observe resets it.
     */
    private var isCapturing: Boolean = false

    /**
     * The callback is always enabled, so when args.closable is false a back press is consumed and
     * does nothing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (args.closable) {
                if (showSkipButton) {
                    showCancelDialog()
                } else {
                    finishActivity()
                }
            }
        }
    }
    /**
     * A grant re-runs the check, which now passes and starts the camera. A denial shows the
     * rationale dialog when the system allows it, and otherwise the permission dialog.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(RequestPermission()) { isGranted ->
            if (isGranted) {
                startCameraWithPermissionCheck()
            } else {
                if (shouldShowCameraRationale()) {
                    showStandardDialog()
                } else {
                    permissionDialog.showSafely()
                }
            }
        }
    /**
     * Shrinks the focus text size from 24 to 18 as part of the start set. Each frame launches a
     * coroutine that applies the size only once the fragment is resumed. Because the property is
     * lazy, the same animator instance is reused every time the entry animations are built.
     */
    private val pulseAnimator: Animator by lazy {
        val animator = ValueAnimator.ofFloat(24F, 18F)
        animator.addUpdateListener {
            lifecycleScope.launchWhenResumed {
                binding.focusText.textSize = it.animatedValue as Float
            }
        }
        animator
    }
    /**
     * Lazy so the permission dialog is created once and reused on later denials.
     */
    private val permissionDialog by lazy { systemAlertDialog(PermissionAlertDialog(this)) }

    private var fadeInSet: AnimatorSet? = null

    /**
     * Holds the delayed flash, focus and pulse set built in startEntryAnimations; within this
     * class it is assigned but not started.
     */
    internal var delayedSet: AnimatorSet? = null

    /**
     * True when the user has declined before, but has not blocked further prompts.
     */
    private fun shouldShowCameraRationale(): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(
            requireActivity(),
            Manifest.permission.CAMERA
        )
    }

    /**
     * The default confirm action does nothing, so callers that only need to inform the user can
     * omit it.
     */
    private fun showStandardDialog(
        onClickOk: () -> Unit = {},
    ) {
        standardDialog(StandardDialogConfig(onConfirm = onClickOk)).showSafely()
    }

    /** True when the device has a back or a front camera the provider can use. */
    internal fun hasAvailableCamera(): Boolean = cameraProvider?.let {
        it.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) || it.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
    } ?: false

    /** Tells the user the camera cannot be used; [onClickOk] runs when the dialog is confirmed. */
    internal fun showCameraUnavailableDialog(onClickOk: () -> Unit) {
        showStandardDialog(onClickOk)
    }

    /**
     * Shows the live preview frame as an immediate still while the full-resolution capture is
     * written; hideImagePreview removes it again if the upload fails.
     */
    private fun showCapturedPhoto(bitmap: Bitmap) {
        binding.imagePhotoHolder.apply {
            setImageBitmap(bitmap)
            visibility = View.VISIBLE
        }
    }

    private fun showCancelDialog() {
        // Text from the args overrides the default cancel message.
        val messageText = dialogText ?: getString(R.string.bike_parking_photo_cancle_message)
        standardDialog {
            icon(
                ImageSource.DrawableSource(
                    requireNotNull(ContextCompat.getDrawable(requireContext(), R.drawable.img_80_muzi_real017))
                )
            )
            title(R.string.bike_please_check_again)
            message(messageText)
            negativeButton {
                EventTracker.alteLioSkipDialogCancelClick()
            }
            // Confirming the skip finishes the activity without setting RESULT_OK, which is set
            // only in observe on a successful upload.
            positiveButton {
                EventTracker.alteLioSkipDialogSkipClick()
                finishActivity()
            }
            // Not cancelable, so the user must pick one of the two buttons.
            cancelable(false)
        }.showSafely()
    }

    private fun startEntryAnimations() {
        // Sizes depend on measured views (focusWidth reads the root width), so the animations are
        // built immediately only after layout. Otherwise the same sets are built on the next
        // layout change.
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            // Converted to pixels. The end set shrinks the focus box from 160dp to 120dp; the
            // start set then grows it from 120dp to focusWidth. For example, a 1080 px wide root
            // gives a focusWidth of 675 px.
            val endSize = requireContext().dpToPx(160)
            val midSize = requireContext().dpToPx(120)
            val startSize = requireContext().dpToPx(5)
            val startAnim = AnimatorSet()
            startAnim.playTogether(flashAlphaAnimators() + focusSizeAnimator(midSize, focusWidth) + pulseAnimator)
            // The start set waits 1000 ms and then runs for 300 ms; the duration set here applies
            // to every child animator, including the pulse.
            startAnim.startDelay = 1000L
            startAnim.duration = 300L
            startAnim.addListener(
                StartDelayAnimatorListener(this, startSize)
            )
            delayedSet = startAnim
            val endAnim = AnimatorSet()
            // The end set fades in the main description and shrinks the focus box over 200 ms. It
            // is started at once, while the start set is only stored.
            endAnim.playTogether(descriptionAlphaAnimators() + focusSizeAnimator(endSize, midSize))
            endAnim.duration = 200L
            endAnim.addListener(ShowAnimatorEndListener(this))
            endAnim.addListener(ShowAnimatorStartListener(this))
            fadeInSet = endAnim
            fadeInSet?.start()
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so that only a single layout pass triggers the animations.
                    v.removeOnLayoutChangeListener(this)
                    val endSize = requireContext().dpToPx(160)
                    val midSize = requireContext().dpToPx(120)
                    val startSize = requireContext().dpToPx(5)
                    val startAnim = AnimatorSet()
                    startAnim.playTogether(flashAlphaAnimators() + focusSizeAnimator(midSize, focusWidth) + pulseAnimator)
                    startAnim.startDelay = 1000L
                    startAnim.duration = 300L
                    startAnim.addListener(
                        StartDelayAnimatorListener(this@AlteLioFragment, startSize)
                    )
                    delayedSet = startAnim
                    val endAnim = AnimatorSet()
                    endAnim.playTogether(descriptionAlphaAnimators() + focusSizeAnimator(endSize, midSize))
                    endAnim.duration = 200L
                    endAnim.addListener(ShowAnimatorEndListener(this@AlteLioFragment))
                    endAnim.addListener(ShowAnimatorStartListener(this@AlteLioFragment))
                    fadeInSet = endAnim
                    fadeInSet?.start()
                }
            })
        }
    }

    private fun setupCaptureButton() {
        binding.buttonPhoto.setThrottledOnClickListener {
            EventTracker.alteLioTakeButtonClick()
            // imageCapture exists only after bindCamera has run, so taps made earlier do nothing.
            val imageCapture = imageCapture ?: return@setThrottledOnClickListener
            if (isCapturing) return@setThrottledOnClickListener
            isCapturing = true
            // The viewfinder bitmap is the currently displayed preview frame; it may be null, in
            // which case no still is shown.
            val previewBitmap = binding.viewFinder.bitmap
            if (previewBitmap != null) showCapturedPhoto(previewBitmap)
            val file = createAppTempFile(requireContext(), ".jpg")

            // For the front lens the metadata marks the image as horizontally reversed, so the
            // saved photo matches the mirrored preview.
            val outputOptions = ImageCapture.Metadata().let { metadata ->
                metadata.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
                ImageCapture.OutputFileOptions.Builder(file)
                    .setMetadata(metadata)
            }.build()

            // The file is written on the single-thread cameraExecutor, and CaptureCallback
            // receives both this fragment and the target file. requireNotNull throws if the
            // executor was already cleared in onDestroyView.
            imageCapture.takePicture(
                outputOptions,
                requireNotNull(cameraExecutor),
                CaptureCallback(this, file)
            )
        }
    }

    /**
     * Rebinding picks up the new window aspect ratio and rotation. bindCamera throws
     * IllegalStateException while no provider has been obtained yet, and that case is shown as a
     * dialog.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            bindCamera()
        } catch (e: IllegalStateException) {
            showStandardDialog()
        }
    }

    /**
     * Hides the preview and the texts while the permission is missing.
     */
    private fun setContentVisibility(hasPermission: Boolean) {
        binding.viewFinder.isVisible = hasPermission
        binding.mainDescription.isVisible = hasPermission
        binding.subDescription.isVisible = hasPermission
    }

    /**
     * Picks whichever supported ratio is closer to the window's long/short ratio. For 1080x2400
     * the ratio is 2.22: it is 0.89 from 4:3 and 0.44 from 16:9, so 16:9 is chosen. For 1536x2048
     * the ratio is 1.333, so 4:3 is chosen. A tie goes to 4:3.
     */
    private fun aspectRatioOf(width: Int, height: Int): Int {
        val ratio = max(width, height).toDouble() / min(width, height)

        return if (abs(ratio - 4.0 / 3) <= abs(ratio - 16.0 / 9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    private fun bindCamera() {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity()).bounds
        val ratio = aspectRatioOf(metrics.width(), metrics.height())
        val previewView = binding.viewFinder
        // Preview and capture both start from the rotation of the viewfinder's display; later
        // rotation changes reach only imageCapture, through displayListener.
        val rotation = previewView.display.rotation

        val cameraProvider = cameraProvider
            ?: throw IllegalStateException("Camera initialization failed.")

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        preview = Preview.Builder()
            .setTargetAspectRatio(ratio)
            .setTargetRotation(rotation)
            .build()

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetRotation(rotation)
            .build()

        // Must unbind the use-cases before rebinding them.
        cameraProvider.unbindAll()

        // Binding to viewLifecycleOwner ties the camera use cases to the view's lifecycle rather
        // than the fragment's.
        camera = cameraProvider.bindToLifecycle(
            viewLifecycleOwner, cameraSelector, preview, imageCapture
        )
        preview?.setSurfaceProvider(binding.viewFinder.surfaceProvider)
        // Keeps the flash button's activated state and accessibility label in step with the torch.
        // The flash click handler changes only the torch and relies on this observer to update the
        // UI.
        camera?.cameraInfo?.torchState?.observe(viewLifecycleOwner) {
            binding.flash.isActivated = it?.let { torchState -> torchState == TorchState.ON } ?: false
            binding.flash.setupAccessibility(ButtonAccessibility(it == TorchState.ON))
        }
    }

    /**
     * Counts only the back camera, unlike hasAvailableCamera, which also accepts a front camera.
     */
    fun hasCamera() = cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false

    /**
     * 62.5% of the root width, which is 0 before layout; this is why startEntryAnimations waits
     * for layout.
     */
    private val focusWidth get() = (binding.root.width * .625F).toInt()

    private fun focusSizeAnimator(from: Int, to: Int): Animator {
        return AnimatorFactory.getSizeAnimator(binding.focusContainer, from, to)
    }

    /**
     * On success it toasts, sets RESULT_OK and finishes. On failure it clears isCapturing so the
     * shutter works again, hides the frozen frame, shows an error toast and logs the error.
     */
    private fun observe() = viewModel.onAsync(
        asyncProp = State::uploadAsync,
        onSuccess = {
            toast(requireContext(), R.string.bike_altelio_add_success)
            requireActivity().setResult(Activity.RESULT_OK)
            finishActivity()
        },
        onFail = {
            isCapturing = false
            hideImagePreview()
            showFallbackErrorToast(it)
            Timber.i(it)
        })

    private fun flashAlphaAnimators() = listOf(
        AnimatorFactory.getAlphaAnimator(binding.flash, 0F, 1F)
    )

    private fun descriptionAlphaAnimators() = listOf(
        binding.mainDescription
    ).map { AnimatorFactory.getAlphaAnimator(it, 0F, 1F) }

    /**
     * Animations start right away, while binding is posted to the viewfinder so that it runs after
     * the view is attached and its display can be read.
     */
    internal fun startCamera() {
        startEntryAnimations()
        binding.viewFinder.post { startCameraAfterLayout() }
    }

    /**
     * Called on every onStart, so returning from system settings re-checks the permission. Without
     * the permission, the shutter button retries the check; once the camera starts,
     * setupCaptureButton replaces that listener.
     */
    internal fun startCameraWithPermissionCheck() {
        if (hasCameraPermission()) {
            setContentVisibility(true)
            startCamera()
        } else {
            setContentVisibility(false)
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            binding.buttonPhoto.setThrottledOnClickListener { startCameraWithPermissionCheck() }
        }
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionChecker.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PermissionChecker.PERMISSION_GRANTED
    }

    private fun hideImagePreview() {
        binding.imagePhotoHolder.visibility = View.GONE
    }

    private fun setupViews() {
        with(binding) {
            // The top spacer is sized to the system bars' top inset. The insets are returned so
            // other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets: WindowInsetsCompat ->
                spaceTopInsets.updateLayoutParams {
                    height = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                }
                windowInsets
            }
            args.mainTitle?.let {
                mainDescription.text = it
            }
            args.subTitle?.let {
                subDescription.text = it
            }
            // Skip and close are mutually exclusive; a non-closable screen hides both.
            if (showSkipButton) {
                close.visibility = View.GONE
            } else {
                buttonSkip.visibility = View.GONE
            }
            if (!args.closable) {
                close.visibility = View.GONE
                buttonSkip.visibility = View.GONE
            }
            buttonSkip.setThrottledOnClickListener {
                EventTracker.alteLioSkipButtonClick()
                showCancelDialog()
            }
            close.setThrottledOnClickListener {
                finishActivity()
            }
            flash.setThrottledOnClickListener {
                // Ignored without the permission. The torch is set to the opposite of its last
                // observed state, and nothing happens while camera is null.
                if (!hasCameraPermission()) return@setThrottledOnClickListener

                if (camera?.cameraInfo?.torchState?.value == TorchState.ON) {
                    camera?.cameraControl?.enableTorch(false)
                } else {
                    camera?.cameraControl?.enableTorch(true)
                }
            }
        }
    }

    /**
     * Shows the loading indicator while the upload is in progress, and hides it in every other
     * state.
     */
    override fun invalidate() {
        withState(viewModel) { state ->
            if (state.uploadAsync is Loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * The first decode reads only the image bounds. The integer sample factor is the larger of the
     * two width and height quotients: a 4000x3000 file with a 1000x1000 target gives max(4, 3) =
     * 4, which decodes to about 1000x750. If decoding fails, the file is left unchanged.
     */
    fun downsampleAndRotate(imageFile: File, targetWidth: Int, targetHeight: Int) {
        val options = BitmapFactory.Options().apply {
            this.inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(imageFile.absolutePath, options)

        val imageWidth = options.outWidth
        val imageHeight = options.outHeight
        val scaleFactor = max(imageWidth / targetWidth, imageHeight / targetHeight)

        options.inJustDecodeBounds = false
        options.inSampleSize = scaleFactor
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, options) ?: return

        var outputBitmap = bitmap
        val exif = ExifInterface(imageFile)
        // Only the 90, 180 and 270 orientations are rotated; any other value leaves the decoded
        // bitmap as it is.
        exif.getAttribute(ExifInterface.TAG_ORIENTATION)?.let {
            var rotatedBitmap: Bitmap? = null
            val matrix = Matrix()
            when (Integer.parseInt(it)) {
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.setRotate(180f)
                    rotatedBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap.recycle()
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.setRotate(90f)
                    rotatedBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap.recycle()
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.setRotate(270f)
                    rotatedBitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                    bitmap.recycle()
                }
            }

            // Falls back to the decoded bitmap when no rotation applied, so the bitmap that was
            // recycled is never the one written.
            outputBitmap = rotatedBitmap ?: bitmap
        }

        // Overwrites the source file with the result at JPEG quality 100, then frees the bitmap.
        FileOutputStream(imageFile).use { out ->
            outputBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        outputBitmap.recycle()
    }

    /**
     * The provider arrives asynchronously, and the listener runs on the main thread because
     * bindCamera touches views.
     */
    private fun bindCameraProvider() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            { onCameraProviderAvailable(cameraProviderFuture) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Shuts down the capture executor and removes both listeners before the view is torn down,
     * since they touch the binding.
     */
    override fun onDestroyView() {
        cameraExecutor?.shutdown()
        cameraExecutor = null
        displayManager.unregisterDisplayListener(displayListener)
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startCameraWithPermissionCheck()
    }

    /**
     * The order matters: the args are copied before setupViews reads showSkipButton, and the
     * binding is set before observe and setupViews use it. The display listener is given no
     * handler, so it is called on the calling thread's looper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSkipButton = args.showSkipButton
        dialogText = args.dialogText
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        displayManager.registerDisplayListener(displayListener, null)
        cameraExecutor = Executors.newSingleThreadExecutor()
        binding = AlteLioBinding.bind(view)
        observe()
        setupViews()
    }

    private fun onCameraProviderAvailable(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // Because the listener fires after the future completes, get() returns without waiting.
        // Any exception, including the one bindCamera throws, is shown as a dialog.
        lifecycleScope.launchWhenCreated {
            try {
                cameraProvider = cameraProviderFuture.get()
                bindCamera()
            } catch (e: Exception) {
                showStandardDialog()
            }
        }
    }

    /**
     * Records which display the viewfinder is on so displayListener can match it, and installs the
     * real shutter handler in place of the permission-retry one.
     */
    private fun startCameraAfterLayout() {
        cameraDisplayId = binding.viewFinder.display.displayId
        setupCaptureButton()
        try {
            bindCameraProvider()
        } catch (e: Exception) {
            showStandardDialog()
        }
    }

    override val screenName: String
        get() = screenNameText

    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "devicecode" to args.deviceCode.toString(),
            "partner" to args.brandCode.toString(),
        )

    companion object

}
