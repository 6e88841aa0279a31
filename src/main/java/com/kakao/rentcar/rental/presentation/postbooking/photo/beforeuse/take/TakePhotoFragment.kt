/*
 * Lets the user photograph a booked rental car with the system camera, then submit those photos
 * for the booking. startCamera checks the camera permission, creates a MediaStore entry in
 * photoUri, and launches the camera to write into it. onCameraResult decodes that image, saves a
 * resized copy in the app's pictures directory, adds the copy to the view model, and deletes the
 * MediaStore entry. photoUri is the only state shared between launching the camera and handling
 * its result. Changes to the view model state drive the photo list and the progress dialog, and a
 * successful submission closes the activity.
 */
package com.kakao.rentcar.rental.presentation.postbooking.photo.beforeuse.take

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.autoclear.autoCleared
import app.common.BitmapHelper
import app.concurrency.AnalyticsScreen
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import app.rx.gone
import app.rx.invisible
import app.rx.visible
import app.sharing.tiara.TiaraTracker
import com.kakao.taxi.R
import app.databinding.PostbookingBeforeUsePhotoBinding
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.rental.domain.entity.Booking
import com.kakao.taxi.R as BaseR
import com.kakao.t.library.core.util.exception.GatewayException
import sensor.showDoNotShowAgainInfoDialog
import sensor.showFallbackErrorToast
import sensor.showNotGrantedInfoDialog
import sensor.toast
import java.io.File
import rental.takephoto.TakePhotoArgs

class TakePhotoFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {
        /**
         * The booking is packed into Mavericks arguments and read back through args; its id is
         * used both for submission and in saved file names.
         */
        fun newInstance(booking: Booking) = TakePhotoFragment().apply {
            arguments = TakePhotoArgs(booking).asMavericksArgs()
        }
    }

    private val viewModel: TakePhotoViewModel by fragmentViewModel()
    private val args by args<TakePhotoArgs>()

    private var binding by autoCleared<PostbookingBeforeUsePhotoBinding>()
    /**
     * The adapter's add cell calls the same startCamera as the intro button, so both entry points
     * share the permission and capture flow.
     */
    private val photoAdapter = TakePhotoAdapter(
        object : TakePhotoAdapter.OnEventListener {
            override fun onClickTakePhoto() {
                startCamera()
            }

            override fun onClickRemove(photoItem: TakePhotoItem.PhotoItem) {
                viewModel.removePhoto(photoItem)
            }
        }
    )

    /**
     * Set by startCamera just before the camera is launched, and reset to null by
     * deleteCapturedPhoto after every camera result.
     */
    private var photoUri: Uri? = null

    override fun invalidate() {
    }

    override fun observe() {
        // A null list keeps the intro layout showing; any non-null list, even an empty one,
        // switches to list mode. The add cell is appended only below 10 items: 9 photos give 10
        // cells including the add cell, while 10 photos give 10 cells with no add cell.
        viewModel.onEach(TakePhotoState::photoItems, uniqueOnly("photoUris")) { photoItems ->
            photoItems ?: return@onEach
            // Append the "take photo" button while fewer than 10 photos are taken
            photoAdapter.submitList(if (photoItems.size < 10) photoItems + TakePhotoItem.AddItem else photoItems)

            binding.layoutIntro.gone()
            binding.buttonBack.invisible()
            binding.groupPhotoList.visible()
            binding.textCancel.visible()
            // Completing needs at least one photo.
            binding.buttonComplete.isEnabled = photoItems.isNotEmpty()
        }

        // The progress dialog stays open only while the submission is Loading; any other async
        // value dismisses it.
        viewModel.onEach(TakePhotoState::submitImageUrlsAsync) {
            if (it is Loading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

        // uniqueOnly makes this handler fire once for each distinct submission result.
        viewModel.onAsync(
            TakePhotoState::submitImageUrlsAsync, uniqueOnly("submitImageUrlsAsync"),
            onFail = {
                when (it) {
                    is GatewayException -> {
                        // This one gateway code shows a common error toast and closes the screen;
                        // every other failure only shows the fallback toast and leaves the screen
                        // open.
                        when (it.code) {
                            110012 -> {
                                toast(BaseR.string.base_error_common)
                                requireActivity().finish()
                            }
                            else -> {
                                showFallbackErrorToast(it)
                            }
                        }
                    }
                    else -> showFallbackErrorToast(it)
                }
            },
            onSuccess = {
                activity?.finish()
            }
        )
    }

    override val screenName: String = "렌터카_차량사진"
    override val screenNameForAppsFlyer: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PostbookingBeforeUsePhotoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun view() {
        binding.buttonBack.setOnClickListener {
            requireActivity().finish()
        }

        binding.buttonComplete.setOnClickListener {
            // Logs the current photo count before submitting, or 0 when the list is still null.
            withState(viewModel) { state -> TiaraTracker.PhotoTracker.clickComplete(state.photoItems?.size ?: 0) }
            viewModel.submitImages(args.booking.id)
        }

        binding.textCancel.setOnClickListener {
            requireActivity().finish()
        }

        binding.buttonTakePhoto.setOnClickListener {
            TiaraTracker.PhotoTracker.clickTakePhoto()
            startCamera()
        }
        binding.recyclerView.adapter = photoAdapter
    }

    /**
     * Both launchers are registered as property initializers, which happens before the fragment is
     * started, as the Activity Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(result)
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            startCamera()
        } else {
            showNotGrantedInfoDialog(getString(R.string.rentcar_no_camera_permission_toast))
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // A result counts only when it is RESULT_OK and a target URI exists; anything else falls
        // straight through to the cleanup below.
        if (result.resultCode == Activity.RESULT_OK && photoUri != null) {
            // If the image cannot be decoded, the MediaStore entry is deleted and nothing is
            // added.
            val originalBitmap = BitmapHelper.getFromUri(requireContext(), photoUri!!) ?: return deleteCapturedPhoto()
            val resizedBitmap = BitmapHelper.resize(originalBitmap)

            val path = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
            // For example, booking 42 captured at 1700000000000 ms is saved as
            // kakaot_rentcar_return_42_1700000000000.jpg, so each capture gets a different name.
            val fileName = "kakaot_rentcar_return_${args.booking.id}_${System.currentTimeMillis()}.jpg"
            val file = File("$path/$fileName")
            BitmapHelper.saveAsFileFromPath(resizedBitmap, file.absolutePath)
            // Both bitmaps are released once the file is written; only the saved file is used from
            // here on.
            resizedBitmap.recycle()
            originalBitmap.recycle()

            viewModel.addPhoto(TakePhotoItem.PhotoItem(Uri.fromFile(file)))
        }
        // This also runs after a successful capture, so the shared MediaStore image is removed and
        // only the app-private copy remains.
        deleteCapturedPhoto()
    }

    private fun deleteCapturedPhoto() {
        photoUri?.let { requireContext().contentResolver.delete(it, null, null) }
        photoUri = null
    }

    private fun startCamera() {
        val permission = Manifest.permission.CAMERA
        // With permission, capture starts at once. After a denial where the system suggests a
        // rationale, an info dialog is shown. In every other case the system prompt is shown, and
        // a grant comes back through onPermissionResult into startCamera.
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "kakaot_rentcar_before_use_" + System.currentTimeMillis())
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            // The entry is inserted before the launch so the camera has a destination for the
            // full-size image.
            photoUri = requireContext().contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply { putExtra(MediaStore.EXTRA_OUTPUT, photoUri) })
        } else if (shouldShowRequestPermissionRationale(permission)) {
            showDoNotShowAgainInfoDialog(getString(R.string.rentcar_no_camera_permission_toast))
        } else {
            permissionLauncher.launch(permission)
        }
    }
}
