/*
 * Guides the user through photographing a car's exterior, keeping photos, loading and upload
 * status in a Mavericks view model and drawing the screen through a Compose view. Each take button
 * first stores a car direction in the view model (null for additional photos) and then launches
 * the camera launcher. The launcher's first callback stores the returned uri in state, and the
 * second reads it back and hands it to takePhoto, which saves a resized copy and adds it under the
 * stored direction. Completing starts an upload whose success returns RESULT_OK and finishes the
 * activity. Back, close and cancel all go through handleExit, and the view model's connection is
 * held only while the fragment is resumed.
 */
package com.kakao.rentcar.sharing.presentation.use.photo

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import app.renbeza.createRenbezaComposeView
import app.format.AnalyticsScreen
import app.format.CameraPhotoLauncher
import app.dialog.standardDialog
import app.common.BitmapHelper
import app.sharing.tiara.SharingTiaraLogger
import sensor.showFallbackErrorToast
import sensor.toast
import sharing.photo.detail.UsePhotoArgs
import app.resources6.StringIds
import app.util.createAppTempFile
import timber.log.Timber
import app.ui.util.showSafely
import java.io.File

class UsePhotoFragment : RentcarBaseFragment(), AnalyticsScreen {
    private val args by args<UsePhotoArgs>()
    private val viewModel: PreUsePhotoViewModel by fragmentViewModel()
    /**
     * The second callback receives no uri; it reads tempLatestPhotoUri from state, so if no uri
     * has been stored, nothing is processed.
     */
    private val photoTaker = CameraPhotoLauncher(
        this,
        "kakaot_carsharing_preuse",
        { uri -> viewModel.setLatestPhotoUri(uri) },
        { withState(viewModel) { state -> state.tempLatestPhotoUri }?.let { takePhoto(it) } },
    )
    private val appsFlyerScreenName: String? = null
    override val screenName: String = "카셰어링_차량외관촬영"

    /**
     * Enabled from construction, so once registered in onCreate it takes every back press and runs
     * the same log-and-exit path as the close button.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            SharingTiaraLogger.CarExteriorActions.clickClose()
            handleExit(SharingTiaraLogger.CarExteriorActions.PhotoCancelType.CLOSE)
        }
    }

    /**
     * Reads args on each access, so it relies on arguments having been set through newInstance.
     */
    override val pageViewMeta: Map<String, String> get() = mapOf("id" to args.from.value)

    override val screenNameForAppsFlyer: String? get() = appsFlyerScreenName

    override fun view() {}

    override fun observe() {
        // uniqueOnly keyed by this id stops the same upload result from being delivered again when
        // the view is recreated, so the toast or the finish runs once per result.
        viewModel.onAsync(
            PreUsePhotoState::sendPhotosAsync,
            uniqueOnly("sendPhotosAsync"),
            onFail = { t ->
                showFallbackErrorToast(t)
            },
            onSuccess = {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        )
        // When the flag turns true, the activity closes directly, skipping the confirmation in
        // handleExit.
        viewModel.onEach(PreUsePhotoState::isRequireQuit) { isExpired ->
            if (isExpired) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Called on state changes; the progress dialog simply follows isLoading.
     */
    override fun invalidate() {
        withState(viewModel) {
            if (it.isLoading) showProgressDialog() else dismissProgressDialog()
        }
    }

    /**
     * If the image cannot be decoded, this returns with no toast. Any exception while decoding,
     * resizing or saving shows the upload-failed toast and logs a warning. The bitmaps are
     * recycled once the file is written, since only the original uri and the temp file's uri are
     * kept.
     */
    private fun takePhoto(originUri: Uri) {
        try {
            val originBitmap = BitmapHelper.getFromUri(requireContext(), originUri) ?: return
            val photoBitmap = BitmapHelper.resize(originBitmap)
            val path = createAppTempFile(requireContext(), ".jpg").absolutePath
            BitmapHelper.saveAsFileFromPath(photoBitmap, path)
            photoBitmap.recycle()
            originBitmap.recycle()

            // The direction is read at this point from state set by the add click; it is null for
            // photos added through onClickTakeAdditionalPhoto.
            viewModel.addPhoto(
                carDirection = withState(viewModel) { state -> state.tempLatestCarDirection },
                carPhoto = CarPhoto.LocalPhoto(
                    originUri = originUri,
                    resizeUri = Uri.fromFile(File(path))
                )
            )
        } catch (e: Exception) {
            toast(StringIds.sharing_upload_photo_failed)
            Timber.w("take photo failed $e")
        }
    }

    /**
     * && binds tighter than ||, so the dialog appears when a new photo was added, or during
     * onboarding while uploads are incomplete. For example, isAddedNewPhoto=false,
     * isOnBoarding=true and isAllPhotoUploaded=false shows it, while onboarding with all photos
     * uploaded finishes at once.
     */
    private fun handleExit(type: SharingTiaraLogger.CarExteriorActions.PhotoCancelType) {
        withState(viewModel) { state ->
            if (state.isAddedNewPhoto || state.isOnBoarding && !state.isAllPhotoUploaded) {
                standardDialog {
                    title(StringIds.sharing_upload_photo_cancel_dialog_title)
                    message(StringIds.sharing_upload_photo_cancel_dialog_message)
                    neutralButton {
                        text(StringIds.sharing_upload_photo_cancel_dialog_neutral_button)
                        onClick {
                            requireActivity().finish()
                        }
                    }
                    // No click handler is set here, so this button does not finish the activity;
                    // only the neutral button leaves.
                    positiveButton {
                        text(StringIds.sharing_upload_photo_cancel_dialog_positive_button)
                    }
                }.showSafely()

                // Logged only when the dialog is shown, carrying the type of action that triggered
                // the exit.
                SharingTiaraLogger.CarExteriorActions.showCancelPhotoRegisterDialog(type)
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * Outfit and additional photos both open their detail view through detailUri.
     */
    private fun openPhotoDetail(carPhoto: CarPhoto) {
        startActivity(
            SharingPhotoDetailActivity.getIntent(
                context = requireContext(),
                uri = carPhoto.detailUri
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            // The delete callbacks log totalPhotoCount before deleting, so the logged value still
            // includes the photo being removed.
            UsePhotoScreen(
                viewModel = viewModel,
                6,
                onClickOutfitPhoto = { photo ->
                    openPhotoDetail(photo)
                },
                onClickDeleteOutfitPhoto = { direction ->
                    withState(viewModel) { state -> SharingTiaraLogger.CarExteriorActions.clickRemovePhoto(state.totalPhotoCount) }
                    viewModel.deletePhoto(carDirection = direction)
                },
                onClickTakeOutfitPhoto = { direction ->
                    viewModel.setLatestCarDirection(direction)
                    photoTaker.takePhoto()
                },
                onClickAdditionalPhoto = { photo ->
                    openPhotoDetail(photo)
                },
                onClickDeleteAdditionalPhoto = { photo ->
                    withState(viewModel) { state -> SharingTiaraLogger.CarExteriorActions.clickRemovePhoto(state.totalPhotoCount) }
                    viewModel.deletePhoto(carPhoto = photo)
                },
                onClickTakeAdditionalPhoto = {
                    viewModel.setLatestCarDirection(null)
                    photoTaker.takePhoto()
                },
                onClickComplete = {
                    viewModel.requestSendPhotos()
                    SharingTiaraLogger.CarExteriorActions.clickComplete()
                },
                onClickCancel = {
                    withState(viewModel) { state ->
                        SharingTiaraLogger.CarExteriorActions.clickCancel()
                        // For example, totalPhotoCount 2 reports CANCEL_WITH_PHOTO, while 0
                        // reports CLOSE, the same type the close button uses.
                        handleExit(if (state.totalPhotoCount > 0) SharingTiaraLogger.CarExteriorActions.PhotoCancelType.CANCEL_WITH_PHOTO else SharingTiaraLogger.CarExteriorActions.PhotoCancelType.CLOSE)
                    }
                },
                onClickClose = {
                    SharingTiaraLogger.CarExteriorActions.clickClose()
                    handleExit(SharingTiaraLogger.CarExteriorActions.PhotoCancelType.CLOSE)
                },
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner ties the callback's registration to this
        // fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the disconnect in onPause, so the connection is open only while the fragment
        // is resumed.
        viewModel.connectTConnection()
    }

    override fun onPause() {
        viewModel.disconnectTConnection()
        super.onPause()
    }

    companion object {
        const val TAG = "UsePhotoFragment"

        /**
         * Stores the arguments in Mavericks form, which is where the args delegate and
         * pageViewMeta read them from.
         */
        fun newInstance(args: UsePhotoArgs): UsePhotoFragment = UsePhotoFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }
}
