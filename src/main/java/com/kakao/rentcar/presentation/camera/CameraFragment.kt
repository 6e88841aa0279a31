/*
 * Runs a camera screen and leaves three things to subclasses: what to do with a saved photo, with
 * a save error and with a tap on the thumbnail. A lazily built controller runs the preview, the
 * capture and the torch. When a photo is saved, the controller's callback plays a shutter flash
 * and then passes the photo Uri to the subclass. Torch changes go to the view model. Every start
 * checks the camera permission: if it is granted the preview starts, if a rationale is due a
 * dialog is shown, and otherwise the system request runs.
 */
package com.kakao.rentcar.presentation.camera

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCaptureException
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import com.airbnb.mvrx.fragmentViewModel
import com.kakao.taxi.R
import com.kakao.rentcar.databinding.RentcarFragmentCameraBinding
import com.kakao.rentcar.presentation.core.BaseFragment
import sensor.showDoNotShowAgainInfoDialog
import sensor.showNotGrantedInfoDialog
import app.autoclear.autoCleared
import com.squareup.picasso.Picasso
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.setThrottledOnClickListener
import app.rx.gone
import app.rx.visible
import java.util.concurrent.Executors

abstract class CameraFragment : BaseFragment() {

    private var binding: RentcarFragmentCameraBinding by autoCleared()

    internal val viewModel : CameraViewModel by fragmentViewModel()

    /**
     * Built on first use, so it needs an attached context by then. Captures run on one dedicated
     * background thread, and save results come back through the callbacks given here.
     */
    private val controller : CameraController by lazy {
        CameraController(
            requireContext(),
            Executors.newSingleThreadExecutor(),
            this,
            onImageSaved = {
                playShutterAnimation()
                onImageSaved(it)
            },
            onImageSaveError = ::onImageSaveError,
            onTorchStateChanged = { viewModel.changedTorchState(it) }
        )
    }

    /**
     * Hides the shutter overlay once the flash finishes, so the overlay is visible only while the
     * animation runs.
     */
    private val shutterListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            binding.viewShutter.gone()
        }

        override fun onAnimationStart(animation: Animation?) {
        }
    }

    abstract fun onImageSaved(photoUri: Uri)
    abstract fun onImageSaveError(exception : ImageCaptureException)
    abstract fun onLatestThumbnailClick()

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. On a grant the preview starts at once; on a denial a
     * dialog shows the no-permission message.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            controller.startCamera(binding.viewFinder)
        } else {
            val context = getString(R.string.rentcar_no_camera_permission_toast)
            showNotGrantedInfoDialog(context)
        }
    }

    /**
     * Loads a fresh animation on each call and attaches the listener so the overlay hides again.
     * The overlay is made visible before the animation starts.
     */
    internal fun playShutterAnimation() {
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.rentcar_shutter)
        animation.setAnimationListener(shutterListener)
        binding.viewShutter.run {
            setAnimation(animation)
            visible()
        }
        binding.viewShutter.startAnimation(animation)
    }

    override fun observe() {
        viewModel.onEach(CameraState::enableTorch) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RentcarFragmentCameraBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        // Sets the top spacer's height to the top system-bar and IME inset so the content sits
        // below the status bar. The insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.viewTopInsets.apply {
                val params = layoutParams
                params.height = insets.getSystemBarAndImeInsets().top
                layoutParams = params
            }
            insets
        }
        binding.run {
            buttonCapture.setThrottledOnClickListener {
                val contentResolver = requireActivity().contentResolver
                // The content resolver lets the controller write the captured image to shared
                // storage.
                controller.takePhoto(contentResolver)
            }
            buttonClose.setThrottledOnClickListener { requireActivity().finish() }
            buttonFlash.run {
                // The flash button is shown only when the device reports a flash.
                visibility = if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                setThrottledOnClickListener { controller.toggleTorch() }
            }
            imageLatestThumbnail.setThrottledOnClickListener { onLatestThumbnailClick() }
        }
    }

    override fun invalidate() {
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, so a permission granted in system settings takes effect when the
        // user returns.
        if (hasCameraPermission()) {
            controller.startCamera(binding.viewFinder)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            val message = getString(R.string.rentcar_no_camera_permission_toast)
            showDoNotShowAgainInfoDialog(message)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * True only if every entry in PERMISSIONS is granted. With the single camera entry, this is
     * just the camera check.
     */
    private fun hasCameraPermission() = PERMISSIONS.all { permission ->
        PermissionChecker.checkSelfPermission(requireContext(), permission) == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * fit() waits until the thumbnail view has been measured, then scales and center-crops the
     * image to its size.
     */
    fun showLatestThumbnailImage(data: Uri?) {
        Picasso.get()
            .load(data)
            .fit()
            .centerCrop()
            .into(binding.imageLatestThumbnail)
    }

    companion object {
        private val PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )
    }
}
