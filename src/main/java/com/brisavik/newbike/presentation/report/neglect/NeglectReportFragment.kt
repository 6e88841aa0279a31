/*
 * Hosts a Compose screen for reporting an abandoned bike. Its callbacks are wired to
 * activity-result launchers for QR scanning, location picking, camera permission and camera
 * capture, and each result is forwarded into NeglectReportViewModel. On a fresh start it opens the
 * QR scanner when the view model holds no scan result and requests the current location;
 * cancelling that first scan closes the activity. Loading from the address search or the report
 * submission drives the shared loading indicator through invalidate, and a successful report
 * clears the photos, shows a toast and finishes. The scan-received flag is kept across recreation
 * in the saved instance state.
 */
package com.brisavik.newbike.presentation.report.neglect

import analytics2.ScreenTrackable
import analytics3.EventTracker
import analytics3.ImageUtils
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.standardDialog
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import app.util.createAppTempFile
import neglect.NeglectReportScreen
import neglect.NeglectReportViewModel
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.RecognizeCodeResult
import com.brisavik.newbike.presentation.BikeRecognizeCodeActivity
import com.brisavik.newbike.presentation.BikeSelectLocationActivity
import com.brisavik.newbike.presentation.base.BaseFragment
import kotlinx.coroutines.Job
import timber.log.Timber

class NeglectReportFragment :
    BaseFragment(),
    ScreenTrackable {
    override val screenName: String
        get() = "바이크_방치제보"

    private val viewModel: NeglectReportViewModel by fragmentViewModel()

    // Set once a QR scan has returned; cancelling the first scan closes the screen
    private var recognizeResultReceived = false

    /**
     * The chosen location comes back as a Parcelable extra named "location"; a cancelled picker or
     * a missing extra leaves the view model's location unchanged.
     */
    private val selectLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getParcelableExtra<Location>("location")?.also { location ->
                    viewModel.setLocation(location)
                }
            }
        }

    /**
     * The capture intent carries no output URI, so the result holds only a bitmap under the "data"
     * extra. That bitmap is resized, written to a new .jpg temp file, and both bitmaps are
     * recycled once saved, before the file is passed on; neither bitmap is valid after this block.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                (it.data?.extras?.get("data") as? Bitmap)?.also { bitmap ->
                    val newBitmap =
                        ImageUtils.resize(bitmap)
                    val file =
                        createAppTempFile(requireContext(), ".jpg")
                    ImageUtils.saveAsFile(newBitmap, file)
                    newBitmap.recycle()
                    bitmap.recycle()
                    viewModel.addPhotoFile(file)
                }
            }
        }

    /**
     * A grant opens the camera at once; a denial shows a dialog with only a confirm button and
     * does not ask again.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                startCamera()
            } else {
                showPhotoPermissionDialog()
            }
        }

    /**
     * An OK result with a parsable RecognizeCodeResult stores it, and an OK result without one
     * clears the device code. Either way the flag is set, so later cancels, such as from the
     * change-device button, only dismiss the scanner. A cancel before any OK result finishes the
     * whole activity.
     */
    private val recognizeCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.getParcelableExtra<RecognizeCodeResult>("data")?.let { result ->
                    viewModel.setRecognizeCodeResult(result)
                } ?: run {
                    viewModel.clearDeviceCode()
                }
                recognizeResultReceived = true
            } else if (!recognizeResultReceived) {
                finishActivity()
            }
        }

    /**
     * The indicator is shown while either the address search or the report is Loading, and hidden
     * for every other state, including failures.
     */
    override fun invalidate() =
        withState(viewModel) {
            val loading =
                it.searchAddressResultAsync is Loading ||
                    it.report is Loading

            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The restored flag keeps a cancel after recreation from closing the screen when a scan
        // had already succeeded.
        savedInstanceState?.let { recognizeResultReceived = it.getBoolean("recognize_result_received", false) }
        observe()

        // Skipped after recreation: a scanner that was open returns its result through the
        // launcher registered again on recreation, so launching here would open a second one.
        if (savedInstanceState == null) {
            launchRecognizeIfNeeded()
        }
    }

    private fun launchRecognizeIfNeeded() {
        withState(viewModel) {
            if (it.recognizeCodeResult == null) {
                recognizeCodeLauncher.launch(
                    BikeRecognizeCodeActivity.getIntent(
                        requireContext(),
                        getString(BikeStringIds.bike_neglect_report_qr_scan_title),
                        getString(BikeStringIds.bike_neglect_report_qr_scan_description),
                        isSkipButtonVisible = true,
                    ),
                )
            }
        }
        // Runs whether or not the scanner is launched.
        viewModel.requestCurrentLocation()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key that onViewCreated reads back.
        outState.putBoolean("recognize_result_received", recognizeResultReceived)
    }

    override fun onDestroyView() {
        // Clears the indicator before the view is torn down, so it is not left visible after the
        // screen goes away.
        hideLoading()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        createRenbezaComposeView {
            NeglectReportScreen(
                viewModel = viewModel,
                onClickBack = {
                    withState(viewModel) {
                        // Brand code stays null when no device is known, but deviceType.toString()
                        // sends the string "null" in that case.
                        EventTracker.neglectReportCloseButtonClick(
                            it.recognizeCodeResult?.device?.brand?.code,
                            it.recognizeCodeResult?.device?.deviceType.toString(),
                        )
                    }
                    finishActivity()
                },
                onClickReport = { content ->
                    withState(viewModel) {
                        EventTracker.neglectReportReportButtonClick(
                            it.recognizeCodeResult?.device?.brand?.code,
                            it.recognizeCodeResult?.device?.deviceType.toString(),
                        )
                        // A current-location address must be confirmed in a dialog before
                        // reporting; a manually chosen address reports at once. While
                        // searchAddressResult is null, the tap only logs the event and sends
                        // nothing.
                        it.searchAddressResult?.let { searchAddressResult ->
                            if (searchAddressResult.isCurrentLocation) {
                                showCurrentLocationDialog(
                                    searchAddressResult.address,
                                    content,
                                )
                            } else {
                                viewModel.reportNeglect(content)
                            }
                        }
                    }
                },
                onClickDeviceChange = {
                    recognizeCodeLauncher.launch(
                        BikeRecognizeCodeActivity.getIntent(
                            requireContext(),
                            getString(BikeStringIds.bike_neglect_report_qr_scan_title),
                            getString(BikeStringIds.bike_neglect_report_qr_scan_description),
                            isSkipButtonVisible = true,
                        ),
                    )
                },
                onClickLocationChange = {
                    withState(viewModel) {
                        // The picker is given the current location as its starting point.
                        selectLocationLauncher.launch(
                            BikeSelectLocationActivity.getIntent(
                                requireContext(),
                                it.location,
                            ),
                        )
                    }
                },
                onClickAddPhoto = {
                    startCamera()
                },
                onClickDeletePhoto = { index ->
                    viewModel.deletePhotoFileAt(index)
                },
            )
        }

    /**
     * Shown after a denied request; it only informs and closes on confirm.
     */
    private fun showPhotoPermissionDialog() {
        standardDialog(this) {
            message(BikeStringIds.bike_report_photo_permission)
            positiveButton {
                text(StringIds.base_confirm)
            }
        }.showSafely()
    }

    /**
     * Yes submits the given message; No just closes the dialog, leaving the text and photos in
     * place for editing.
     */
    fun showCurrentLocationDialog(
        address: String,
        reportMessage: String,
    ) {
        standardDialog(this) {
            title(address)
            message(BikeStringIds.bike_report_check_location_message)
            positiveButton {
                text(StringIds.base_yes)
                onClick {
                    viewModel.reportNeglect(reportMessage)
                }
            }
            negativeButton {
                text(StringIds.base_no)
            }
        }.showSafely()
    }

    /**
     * Both subscriptions use uniqueOnly keys, so each async value is handled once rather than
     * replayed when the view restarts. Only the Job of the report subscription is returned.
     */
    private fun observe(): Job {
        viewModel.onAsync(
            State::searchAddressResultAsync,
            uniqueOnly("search_address_result_async"),
            onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            },
        )
        return viewModel.onAsync(
            State::report,
            uniqueOnly("report"),
            onFail = {
                showFallbackErrorToast(it)
                Timber.i(it)
            },
        ) {
            // The photo list is cleared before finishing, after the report has been accepted.
            viewModel.clearPhotoFileList()
            requireContext().toast(BikeStringIds.bike_report_broken_neglect_accepted)
            finishActivity()
        }
    }

    private fun startCamera() {
        // Three paths: with permission granted the camera opens; when a rationale is due, a dialog
        // explains and requests on confirm; otherwise the request goes out directly. If that
        // request is refused, permissionLauncher receives false and shows the permission dialog.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraLauncher.launch(intent)
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            standardDialog(this) {
                message(BikeStringIds.bike_report_photo_permission)
                positiveButton {
                    text(StringIds.base_confirm)
                    onClick {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }.showSafely()
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    companion object {
        const val TAG = "NeglectReportFragment"
    }
}
