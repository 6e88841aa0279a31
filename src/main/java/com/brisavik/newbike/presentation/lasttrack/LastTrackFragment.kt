/*
 * Shows the last-track screen for a bike device taken from the fragment arguments, drawing it as a
 * Compose view and closing the host activity when the user confirms, navigates back or presses
 * system back. Tapping report opens a dialog whose positive button asks the view model to report
 * the device not found. observe() then watches that report's async result and shows a toast.
 * invalidate() mirrors the view model's loading flag onto the base fragment's loading indicator.
 */
package com.brisavik.newbike.presentation.lasttrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics2.ScreenTrackable
import analytics3.EventTracker
import androidx.activity.OnBackPressedCallback
import app.attribution.showFallbackErrorToast
import app.bike.res.BikeStringIds
import app.renbeza.createRenbezaComposeView
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.resources8.StringIds
import app.ui.util.showSafely
import app.ui.util.toast
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.vertical.BikeException
import kotlinx.coroutines.Job
import lasttrack.LastTrackArgs
import lasttrack.LastTrackScreen
import lasttrack.LastTrackViewModel

class LastTrackFragment : BaseFragment(), ScreenTrackable {
    companion object {
        const val TAG = "LastTrackFragment"
    }

    private val viewModel: LastTrackViewModel by fragmentViewModel()

    private val args: LastTrackArgs by args()

    /**
     * Enabled from construction, so system back ends the activity rather than popping fragments,
     * and it sends no analytics event.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            goBack()
        }
    }

    /**
     * Every exit path, including buttons, system back and report outcomes, closes the whole
     * activity rather than only this fragment.
     */
    private fun goBack() {
        finishActivity()
    }

    private fun showNotFoundDialog() {
        showSafely(standardDialog(this) {
            icon(ImageSource.IconStyle.InfoIcon)
            title(BikeStringIds.bike_main_report_not_found_title)
            message(BikeStringIds.bike_main_report_not_found_message)
            positiveButton {
                text(BikeStringIds.bike_report_button)
                onClick {
                    // The reported device and the analytics brand code both come from the same
                    // argument device.
                    val device = args.lastTrack.device
                    EventTracker.homeReportNotFoundYesClick(device.brand.code)
                    viewModel.reportDeviceNotFound(device)
                }
            }
            negativeButton {
                text(StringIds.base_cancel)
                onClick {
                    EventTracker.homeReportNotFoundNoClick(args.lastTrack.device.brand.code)
                }
            }
            // Logged from the show listener so the event fires only when the dialog actually
            // appears, not when it is built.
            dialog.setOnShowListener {
                EventTracker.homeReportNotFoundShow()
            }
        })
    }

    override fun invalidate() = withState(viewModel) {
        if (it.isLoading) showLoading() else hideLoading()
    }

    override val pageViewCustomProperties: Map<String, String>
        get() = args.lastTrack.device.run {
            // For example, the device type's enum name goes under "type" and the device code under
            // "devicecode".
            mapOf("type" to deviceType.name, "devicecode" to code)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createRenbezaComposeView {
        LastTrackScreen(
            lastTrackViewModel = viewModel,
            onClickReport = { showNotFoundDialog() },
            onClickConfirm = {
                EventTracker.lastTrackConfirmButtonClick(args.lastTrack.device.deviceType.name)
                goBack()
            },
            onClickNavigationBack = {
                EventTracker.lastTrackBackButtonClick(args.lastTrack.device.deviceType.name)
                goBack()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        observe()
    }

    /**
     * uniqueOnly keyed on "reportAsync" keeps an already handled result from being delivered again
     * when the view is recreated.
     */
    private fun observe(): Job =
        viewModel.onAsync(
            LastTrackState::reportAsync,
            uniqueOnly("reportAsync"),
            onFail = {
                if (it == BikeException.ContinuousNotFoundReportException)
                    requireContext().toast(BikeStringIds.bike_main_not_found_report_fail)
                        .also { _ -> goBack() }
                else showFallbackErrorToast(it)
            },
            onSuccess = {
                requireContext().toast(BikeStringIds.bike_report_after_toast)
                goBack()
            }
        )

    override val screenName: String = "바이크_마지막경로노출"
}
