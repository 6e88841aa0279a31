/*
 * Shows a parking image taken from view-model state and lets the user rate it good or bad or
 * report it, closing the activity once a request finishes. Back handling is registered in
 * onCreate; view binding, click wiring and state observation start in onViewCreated. A tapped
 * rating is only stored in the view model, and it is sent when the user leaves by system back or
 * the on-screen back button. A report goes through a confirmation dialog first. The outcomes of
 * both requests, delivered through observe, decide when the activity finishes.
 */
package com.brisavik.newbike.presentation.parkingimageview

import analytics3.EventTracker
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.autoclear.autoCleared
import com.kakao.taxi.R
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jakewharton.rxbinding4.view.clicks
import com.kakao.t.library.core.util.exception.GatewayException
import app.binding4.AlteLioReportDialogBinding
import app.binding4.EvvaRenViewBinding
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.base.widget.RatingButton
import com.squareup.picasso.Picasso
import app.dialog.ImageSource
import app.dialog.standardDialog
import app.ui.util.showSafely
import app.attribution.showFallbackErrorToast
import kotlinx.coroutines.Job
import app.rx.throttleSec
import timber.log.Timber
import analytics2.ScreenTrackable
import app.util.toast
import evvaren.EvvaRenViewArgs
import evvaren.EvvaRenViewModel

class EvvaRenViewFragment :
    BaseFragment(R.layout.bike_fragment_parking_image_view),
    ScreenTrackable {
    /**
     * Assigned in onViewCreated, before observe subscribes, so the image callback in observe can
     * use it.
     */
    private var binding: EvvaRenViewBinding by autoCleared()
    private val args: EvvaRenViewArgs by args()

    private val viewModel: EvvaRenViewModel by fragmentViewModel()

    override val screenName: String = "바이크_주차사진"

    /**
     * The page-view properties carry the device type name from the fragment arguments.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("type" to args.device.deviceType.name)

    /**
     * The callback is enabled from construction, so it takes every back press. With no rating
     * chosen the activity finishes at once. Otherwise the stored rating is sent, and finishing
     * waits for the sendRatingAsync result in observe.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                withState(viewModel) {
                    when (it.selectedRating) {
                        RatingButton.Rating.NONE -> {
                            finishActivity()
                        }

                        else -> {
                            viewModel.sendAlteLioRating()
                        }
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle instead of the activity's.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = EvvaRenViewBinding.bind(view)
        view()
        observe()
    }

    private fun view() {
        with(binding) {
            // Sizes the top spacer to the system-bar inset. The insets are returned unchanged so
            // other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
                spaceTopInsets.updateLayoutParams {
                    height = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                }
                windowInsets
            }

            // Routing through the same callback makes the on-screen back button follow the same
            // rating-or-finish rule as system back.
            buttonBack.clicks().throttleSec(500L).subscribe { onBackPressedCallback.handleOnBackPressed() }
            textReport.clicks().throttleSec(500L).subscribe {
                EventTracker.evvaRenReportButtonClick()
                showReportDialog()
            }
            // Every tap stores the rating first, so a later back press sends the latest choice.
            // The acceptance toast shows for any rating, but only GOOD and BAD are tracked.
            ratingButton.setOnButtonClick { rating ->
                viewModel.setSelectedRating(rating)
                when (rating) {
                    RatingButton.Rating.GOOD -> {
                        EventTracker.evvaRenGoodButtonClick()
                    }

                    RatingButton.Rating.BAD -> {
                        EventTracker.evvaRenBadButtonClick()
                    }

                    else -> {
                    }
                }
                toast(requireContext(), R.string.bike_parking_image_feedback_accept)
            }
        }
    }

    private fun showReportDialog() {
        standardDialog {
            val reportView = AlteLioReportDialogBinding.inflate(layoutInflater)
            icon(ImageSource.IconStyle.WarningIcon)
            title(R.string.bike_parking_image_report_title)
            customView(reportView.root)

            negativeButton {
                text(R.string.base_cancel)
                onClick {
                    EventTracker.evvaRenReportDialogCancelButtonClick()
                }
            }

            positiveButton {
                text(R.string.bike_report)
                destructive(true)

                onClick {
                    EventTracker.evvaRenReportDialogReportButtonClick()
                    viewModel.reportAlteLio()
                }
            }

            // The show event is tracked from the dialog's own show listener, so it fires only when
            // the dialog is actually displayed.
            dialog.setOnShowListener {
                EventTracker.evvaRenReportDialogShow()
            }
        }.showSafely()
    }

    /**
     * uniqueOnly keys make each async result handled once, so a recreated view does not finish or
     * toast again for an old result.
     */
    private fun observe(): Job {
        viewModel.onEach(EvvaRenViewState::evvaRen) { evvaRen ->
            evvaRen?.let {
                Picasso.get().load(it.source).into(binding.image)
            }
        }

        // A failed rating still closes the screen. A GatewayException with this code is logged as
        // an error, and any other failure is not logged.
        viewModel.onAsync(
            EvvaRenViewState::sendRatingAsync,
            deliveryMode = uniqueOnly("sendRatingAsync"),
            onFail = { t: Throwable ->
                if (t is GatewayException) {
                    if (t.code == 92019) {
                        Timber.e(t)
                    }
                }
                finishActivity()
            },
            onSuccess = {
                finishActivity()
            },
        )

        // Unlike a rating, a failed report leaves the screen open. A GatewayException with this
        // code is only logged, and other failures show a fallback toast. Success shows a toast and
        // then finishes.
        return viewModel.onAsync(
            EvvaRenViewState::reportAsync,
            deliveryMode = uniqueOnly("reportAsync"),
            onFail = { t: Throwable ->
                if (t is GatewayException) {
                    if (t.code == 92019) {
                        Timber.e(t)
                    }
                } else {
                    showFallbackErrorToast(t)
                    Timber.i(t)
                }
            },
            onSuccess = {
                toast(requireContext(), R.string.bike_report_accept)
                finishActivity()
            },
        )
    }

    /**
     * Left empty because all rendering happens in the onEach and onAsync subscriptions.
     */
    override fun invalidate() {}
}
