/*
 * Runs the parking-info step of returning a shared car, where the user picks a parking area, may
 * photograph it, and then submits the return. Camera output is downscaled into a temp file and
 * handed to ParkingInfoViewModel, which uploads it. A successful upload then triggers the return
 * request on ReturnCarViewModel. That request either opens the completion screen and finishes the
 * host activity, shows an error toast, or navigates up with a fragment result so the previous step
 * can redo its check. Back presses go through a cancel dialog rather than leaving the screen
 * directly.
 */
package com.kakao.rentcar.sharing.presentation.returncar.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.sharing.domain.entity.ReturnCarResult
import com.kakao.rentcar.sharing.presentation.complete.CompleteActivity
import returncar.ReturnCarArgs
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarState
import returncar.ReturnCarViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.common.BitmapHelper
import app.complete.args.CompleteArgs
import app.renbeza.createRenbezaComposeView
import app.sharing.dialog.showReturnCancelDialog
import app.format.CameraPhotoLauncher
import app.resources6.StringIds
import parkinginfo.ParkingInfoScreen
import sensor.showFallbackErrorToast
import sensor.toast
import app.sharing.tiara.ReturnStatusError
import app.sharing.tiara.SharingTiaraLogger
import timber.log.Timber
import app.util.createAppTempFile

class ParkingInfoFragment : RentcarBaseFragment() {
    private val args: ReturnCarArgs by args()

    /**
     * Activity-scoped, so the selected area, floor, photo URIs and upload result are held by the
     * activity rather than by this fragment instance.
     */
    private val viewModel: ParkingInfoViewModel by activityViewModel()

    private val returnCarViewModel: ReturnCarViewModel by fragmentViewModel()

    /**
     * The launcher hands over the target URI before capture and only signals completion
     * afterwards, so the URI is parked in state and read back in onTakePhoto.
     */
    private val photoTaker =
        CameraPhotoLauncher(
            this,
            "kakaot_carsharing_parking",
            onCreatePhotoUri = { uri ->
                viewModel.setTempAlteLioUri(uri)
            },
            onTakePhoto = {
                val tempUri = withState(viewModel) { it.tempAlteLioUri }
                try {
                    // If decoding yields null, nothing is resized or stored and no toast is shown.
                    BitmapHelper
                        .getFromUri(
                            requireContext(),
                            tempUri,
                        )?.let { src ->
                            val resized = BitmapHelper.resize(src)
                            // The resized copy goes to a fresh temp file, and the view model
                            // receives that file's URI rather than the camera original. Both
                            // bitmaps are recycled once saved, so neither may be touched after
                            // these lines.
                            val resizedFile = createAppTempFile(requireContext(), ".jpg")
                            BitmapHelper.saveAsFileFromPath(resized, resizedFile.absolutePath)
                            resized.recycle()
                            src.recycle()
                            viewModel.updateAlteLioUri(resizedFile.toUri())
                        }
                } catch (e: Exception) {
                    // Any failure while decoding, resizing or writing ends here, and the
                    // previously stored temp URI is left unchanged.
                    toast(StringIds.sharing_upload_photo_failed)
                    Timber.w("take photo failed $e")
                }
            },
        )

    /**
     * Enabled from creation and shared with the on-screen back button, so system back and toolbar
     * back behave the same way.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showReturnCancelDialog()
                // The click is logged whatever the user then chooses in the dialog.
                SharingTiaraLogger.ReturnProcessActions.clickBack(
                    SharingTiaraLogger.ReturnProcessActions.ReturnStep.PARKING_INFO,
                )
            }
        }

    override fun observe() {
        // The unique-only delivery keeps an already handled success or failure from being replayed
        // when observation restarts, which would otherwise navigate or toast twice.
        returnCarViewModel.onAsync(
            ReturnCarState::requestCarReturnAsync,
            uniqueOnly("requestCarReturnAsync"),
            onFail = { e ->
                if (e is GatewayException) {
                    // Only these server codes get special handling. A code that maps to any other
                    // ReturnStatusError value is ignored without feedback.
                    when (ReturnStatusError.fromValue(e.code)) {
                        ReturnStatusError.CAN_NOT_RETURN_STATE -> {
                            // The empty bundle is only a signal, because the listener registered
                            // in the companion ignores its contents.
                            setFragmentResult("request_parking_info", bundleOf())
                            findNavController().navigateUp()
                        }

                        ReturnStatusError.RETURNING -> {
                            showFallbackErrorToast(e)
                        }

                        ReturnStatusError.ALREADY_RETURNED -> {
                            // The car is already returned, but this failure carries no
                            // ReturnCarResult, so the completion screen gets null.
                            navigateToComplete(null)
                        }

                        ReturnStatusError.UNKNOWN -> showFallbackErrorToast(e)

                        else -> {}
                    }
                } else {
                    showFallbackErrorToast(e)
                }
            },
            onSuccess = { returnCarResult ->
                navigateToComplete(returnCarResult)
            },
        )

        // A finished upload continues straight into the return request. If no parking area is
        // selected by then, the chain stops silently.
        viewModel.onAsync(
            ParkingInfoState::uploadPhotoAsync,
            UniqueOnly("uploadPhotoAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { photoUri ->
                val state = viewModel.awaitState()
                val parkingArea = state.selectedParkingArea ?: return@onAsync
                val type = parkingArea.type.name
                val floor = if (parkingArea.hasFloor()) {
                    // A floor is sent only for areas that have floors; its name is resolved
                    // through the context, so the server gets the displayed text.
                    state.selectedParkingFloor?.getName(requireContext())
                } else {
                    null
                }
                val detail = state.parkingDetailMessage
                returnCarViewModel.requestCarReturn(type, photoUri, floor, detail)
            },
        )
    }

    /**
     * Re-run on state changes of either view model, so one progress dialog covers both the photo
     * upload and the return request.
     */
    override fun invalidate() {
        withState(viewModel, returnCarViewModel) { parkingInfoState, returnCarState ->
            if (parkingInfoState.isLoading || returnCarState.isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the callback is detached when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressCallback,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createRenbezaComposeView {
            ParkingInfoScreen(
                viewModel = viewModel,
                onBackClick = { backPressCallback.handleOnBackPressed() },
                onBottomButtonClick = {
                    withState(viewModel) { state ->
                        if (state.isSelectedMechanicalParkingArea) {
                            // For a mechanical parking area the return is requested without photo,
                            // floor or detail.
                            state.selectedParkingArea?.let {
                                returnCarViewModel.requestCarReturn(
                                    type = it.type.name,
                                    photoUri = null,
                                    parkingFloor = null,
                                    parkingDetail = null,
                                )
                            }
                        } else if (state.uploadPhotoAsync() != null) {
                            // When an upload result is already held, for example after a failed
                            // return request, the return is retried with that URI instead of
                            // uploading again.
                            state.selectedParkingArea?.let {
                                val type = it.type.name
                                val floor =
                                    if (it.hasFloor()) {
                                        state.selectedParkingFloor?.getName(requireContext())
                                    } else {
                                        null
                                    }
                                val detail = state.parkingDetailMessage
                                returnCarViewModel.requestCarReturn(
                                    type = type,
                                    photoUri = state.uploadPhotoAsync(),
                                    parkingFloor = floor,
                                    parkingDetail = detail,
                                )
                            }
                        } else {
                            // No upload yet. Only the upload starts here, and the return request
                            // follows from the uploadPhotoAsync success handler in observe.
                            viewModel.requestUploadPhoto()
                        }
                    }
                    SharingTiaraLogger.ReturnProcessActions.clickConfirmParkingInfo()
                },
                onPhotoClick = { photoTaker.takePhoto() },
            )
        }

    /**
     * Logs that the parking-info screen was viewed.
     */
    override fun view() {
        SharingTiaraLogger.ReturnProcessActions.parkingInfo()
    }

    /**
     * Carries the booking id and referrer scheme from this screen's arguments into the completion
     * screen.
     */
    private fun navigateToComplete(returnCarResult: ReturnCarResult?) {
        startActivity(
            CompleteActivity.getIntent(
                requireContext(),
                CompleteArgs(
                    bookingId = args.bookingId,
                    returnCarResult = returnCarResult,
                    referrerAppScheme = args.referrerAppScheme,
                ),
            ),
        )
        // Finishes the host activity so that back from the completion screen cannot reopen the
        // return flow.
        requireActivity().finish()
    }

    companion object {
        /**
         * Creates the fragment without arguments, while the args delegate reads ReturnCarArgs from
         * them, so arguments must be set before args is first read.
         */
        fun newInstance(): ParkingInfoFragment = ParkingInfoFragment()

        // Runs the given check again once this screen reports that the car cannot be returned yet.
        fun setFragmentResultListener(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            retryReturnSystemCheck: () -> Unit = {},
        ) {
            // The key must equal the one passed to setFragmentResult in observe, otherwise the
            // retry never fires. The result bundle is not read.
            fragmentManager.setFragmentResultListener("request_parking_info", lifecycleOwner) { _, _ ->
                retryReturnSystemCheck()
            }
        }
    }
}
