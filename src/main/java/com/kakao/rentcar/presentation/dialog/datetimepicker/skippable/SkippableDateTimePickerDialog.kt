/*
 * Hosts a date/time picker in a bottom sheet that cannot be dragged and opens fully expanded; its
 * content is a nested navigation graph started with this dialog's own args. Child fragments report
 * their outcome as a fragment result under a fixed key on the child fragment manager, and
 * onSelectResult turns it into pickup and drop-off times for the callback, dismissing afterwards
 * when auto-close is set. When the args carry popup info, a layout listener on the sheet redraws a
 * PopupWindow just above it each time the sheet's height changes. The listener and popup are
 * released in onDestroyView, and the result listener in onDestroy.
 */
package com.kakao.rentcar.presentation.dialog.datetimepicker.skippable

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.navigation.fragment.findNavController
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dialog.StyleIds
import app.resources6.NavigationIds
import app.resources6.ViewIds
import app.resources8.DrawableResources
import app.databinding.PopupInfoBinding
import app.databinding.SkippableDateTimePickerBinding
import datetimepicker.SkippableDateTimePickerArgs
import datetimepicker.SkippableDateTimePickerViewModel
import com.kakao.rentcar.rental.domain.entity.PopupInfo
import app.sharing.tiara.TiaraTracker
import java.time.ZonedDateTime
import app.util.runOnMainThread
import app.ui.util.setThrottledOnClickListener
import timber.log.Timber
import app.identity.DismissAction
import app.identity.IntentFactory

/**
 * onFinishSelectDateTime receives times from both confirmed and skipped results, onCancel runs
 * only when the dialog is cancelled, and onDismiss runs on every dismissal.
 */
class SkippableDateTimePickerDialog(
    private val onFinishSelectDateTime: (pickupDateTime: ZonedDateTime, dropOffDateTime: ZonedDateTime) -> Unit,
    private val onCancel: () -> Unit = {},
    private val onDismiss: () -> Unit = {}
) : BottomSheetDialogFragment(), MavericksView {

    private var binding: SkippableDateTimePickerBinding by autoCleared()
    private val viewModel: SkippableDateTimePickerViewModel by fragmentViewModel()
    private val args: SkippableDateTimePickerArgs by args()

    // Kept only so onDestroyView can detach the layout listener; it is assigned only when popup
    // info exists.
    private var bottomSheet: ViewGroup? = null
    // Built once on the first showPopupInfo call and reused for every later reposition.
    private var popupWindow: PopupWindow? = null

    // Re-positions the popup whenever the bottom sheet's height changes
    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (oldBottom - oldTop != bottom - top) {
                args.popupInfo?.also { popupInfo ->
                    runOnMainThread { showPopupInfo(popupInfo) }
                }
            }
        }
    }

    companion object {
        const val RENTCAR_INTERVAL_MIN = 30
        const val TAG = "SkippableDateTimePickerDialog"
        /**
         * Child fragments must post their result under this key on the child fragment manager, or
         * onSelectResult never runs.
         */
        private const val KEY = "select_result"

        private fun SkippableDateTimePickerDialog.onSelectResult(requestKey: String, bundle: Bundle) {

            // API 33 and later use the typed getParcelable overload, and older releases use the
            // untyped one with a safe cast; a missing or mismatched result becomes null and falls
            // to the empty else branch.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("result", DateTimePickerResult::class.java)
            } else {
                bundle.getParcelable<DateTimePickerResult>("result") as? DateTimePickerResult
            }
            when (result) {
                is DateTimePickerResult.Confirmed -> {
                    onFinishSelectDateTime(result.pickupDateTime, result.dropOffDateTime)

                    // Without auto-close the sheet stays open after reporting, and the caller must
                    // dismiss it.
                    if (args.isAutoClose) {
                        dismiss()
                    }
                }
                is DateTimePickerResult.Skipped -> {
                    // A skip reports the initial duration from the args unchanged.
                    onFinishSelectDateTime(args.initialDuration.startDateTime, args.initialDuration.endDateTime)

                    if (args.isAutoClose) {
                        dismiss()
                    }
                }

                else -> {}
            }
        }
    }

    override fun getTheme() = StyleIds.Theme_Dialog

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel.invoke()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so results arrive only while it is
        // started.
        childFragmentManager.setFragmentResultListener(KEY, this) { requestKey, bundle ->
            onSelectResult(requestKey, bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SkippableDateTimePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        childFragmentManager.clearFragmentResultListener(KEY)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The listener is removed before the reference is dropped, so it cannot fire showPopupInfo
        // against a destroyed view.
        bottomSheet?.removeOnLayoutChangeListener(layoutChangeListener)
        bottomSheet = null

        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            isDraggable = false
            // Expanded and locked, the sheet changes height only when its content changes, and
            // that is what the listener reacts to.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        childFragmentManager.findFragmentById(ViewIds.nav_host_fragment)?.findNavController()?.let {
            // The start destination gets the same args as this dialog, passed as Mavericks args.
            it.setGraph(NavigationIds.nav_skippable_date_time_picker, args.asMavericksArgs())
        }

        if (args.popupInfo != null) {
            bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)?.also {
                it.addOnLayoutChangeListener(layoutChangeListener)
            }
        }
    }

    override fun invalidate() {}

    internal fun showPopupInfo(popupInfo: PopupInfo) {
        val location = IntArray(2)

        val bottomSheet = (dialog as? BottomSheetDialog)?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
        // If the sheet view is not found, location stays at zero and the popup is placed from the
        // top of the screen.
        bottomSheet?.getLocationOnScreen(location)
        // y coordinate of the bottom sheet on screen
        val startY = location[1]

        Timber.d(startY.toString())

        // Later calls dismiss the existing window before showing it again, so only one copy is on
        // screen.
        val popupWindow = popupWindow.let {
            if (it == null) {
                PopupInfoBinding.inflate(layoutInflater).apply {
                    infoIcon.setImageResource(
                        when (popupInfo.buttonType) {
                            // Types other than SHUTTLE pass 0, which leaves the icon empty.
                            PopupInfo.Type.SHUTTLE -> DrawableResources.ic_32_free_bus
                            else -> 0
                        }
                    )
                    infoText.text = popupInfo.buttonText
                    popupInfo.link?.url?.also { url ->
                        popupInfoLayout.setThrottledOnClickListener {
                            TiaraTracker.PickupTracker.clickJejuPopupInfo()
                            startActivity(
                                IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url)
                            )
                        }
                    } ?: run {
                        // Without a link there is no click listener, and the text's compound
                        // drawables are cleared.
                        infoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }

                }.root.apply {
                    // Measuring the content before the window exists makes measuredHeight
                    // available for the y offset used below, for example a sheet top at 1200 with
                    // a popup 150 tall places the popup at y 1050.
                    measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                }.let { root ->
                    PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }.also {
                    it.isOutsideTouchable = false
                }
            } else {
                it.dismiss()
                it
            }
        }.also { this.popupWindow = it }

        // Show the popup directly above the bottom sheet
        popupWindow.contentView?.let { contentView ->
            popupWindow.showAtLocation(
                bottomSheet,
                Gravity.NO_GRAVITY,
                0,
                startY - contentView.measuredHeight
            )
        }
    }
}
