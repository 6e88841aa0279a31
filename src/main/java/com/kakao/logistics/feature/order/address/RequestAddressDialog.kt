/*
 * Shows a top-anchored, full-screen dialog that asks for a departure address, a destination
 * address or both, and hands the result back to its caller. The requested AddressType comes from
 * the arguments and decides which child address fragments are added, the title, the layout height
 * and which validation flags enable the next button. Two RequestAddressViewModel instances, one
 * per target, hold the address state that publishResult packs into a fragment result under
 * REQ_KEY_REQUEST_ADDRESS. Callers build the dialog with newInstance and read the result with
 * parseResultBundle, which uses the same bundle keys.
 */
package com.kakao.logistics.feature.order.address

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import app.autoclear.autoCleared
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.taxi.R
import com.kakao.logistics.databinding.LogisticsDialogAddressRequestBinding
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import app.keyboard.dpToPx
import fragments.replaceIfNotExistTag
import app.ui.util.hideKeyboard
import kotlinx.parcelize.Parcelize
import app.ui.common3.ViewExtensions.setOnSingleClickListener
import app.koin.holder.LogisticsKoinComponent
import org.koin.core.component.inject
import com.kakao.taxi.R as ResourceR
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara

class RequestAddressDialog :
    DialogFragment(),
    MavericksView,
    LogisticsKoinComponent {
    private val tracker by inject<AnalyticsAdapter>()

    /**
     * Read on first use and fails with IllegalArgumentException if the dialog was not created
     * through newInstance, because only newInstance stores the args under this key.
     */
    private val args by lazy {
        arguments?.getParcelable<RequestAddressDialogArgs>(
            "KEY_REQUEST_ADDRESS_DIALOG_ARGS",
        ) ?: throw IllegalArgumentException("RequestAddressDialogArgs getParcelable is null")
    }

    private var binding: LogisticsDialogAddressRequestBinding by autoCleared()

    /**
     * The key adds the target name, so this and destinationAddressViewModel are separate instances
     * of the same class with separate state.
     */
    private val departureAddressViewModel: RequestAddressViewModel by fragmentViewModel(keyFactory = {
        RequestAddressViewModel::class.java.name + LogisticsSearchHistory.Target.ORIGIN.name
    })

    private val destinationAddressViewModel: RequestAddressViewModel by fragmentViewModel(keyFactory = {
        RequestAddressViewModel::class.java.name + LogisticsSearchHistory.Target.DESTINATION.name
    })

    /**
     * Holds what parseResultBundle reads back; either field is null when the matching view model
     * state held no steps.
     */
    data class RequestAddressResultArgs(
        val departureFillOutAddressStepsVo: FillOutAddressSteps?,
        val destinationFillOutAddressStepsVo: FillOutAddressSteps?,
    )

    enum class AddressType {
        DEPARTURE,
        DESTINATION,
        BOTH,
    }

    @Parcelize
    data class RequestAddressDialogArgs(
        val addressType: AddressType,
        val editFillOutAddressSteps: FillOutAddressSteps?,
    ) : Parcelable

    /**
     * Analytics label base chosen by address type; the open event uses it as is, and the next and
     * cancel buttons add a suffix to it.
     */
    private val tiaraPrefix: String
        get() =
            when (args.addressType) {
                AddressType.DEPARTURE -> "퀵_주소입력요청_출발지요청"
                AddressType.DESTINATION -> "퀵_주소입력요청_도착지요청"
                AddressType.BOTH -> "퀵_주소입력요청_출도착지요청"
            }

    /**
     * Recomputes the height available above the keyboard each time insets change, for example a
     * 2400 px screen with a 900 px IME leaves 1500 px. adjustLayoutHeight then caps the layout at
     * that value.
     */
    private fun setupWindowInsets() {
        // Keep the layout above the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val screenHeightPx = Resources.getSystem().displayMetrics.heightPixels
            val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

            val availableHeight = screenHeightPx - imeHeight
            adjustLayoutHeight(availableHeight)
            insets
        }

        ViewCompat.setWindowInsetsAnimationCallback(
            binding.root,
            InsetsAnimationCallback(),
        )
    }

    /**
     * Passes every animation frame's insets through unchanged, dispatching to the whole subtree.
     */
    private class InsetsAnimationCallback :
        WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
        override fun onProgress(
            insets: WindowInsetsCompat,
            runningAnimations: MutableList<WindowInsetsAnimationCompat>,
        ): WindowInsetsCompat =
            insets
    }

    /**
     * Each target gets a child fragment only when the address type needs it; otherwise its
     * container is hidden.
     */
    private fun setupAddressFragments() {
        if (args.addressType == AddressType.DEPARTURE || args.addressType == AddressType.BOTH) {
            replaceIfNotExistTag(
                childFragmentManager,
                R.id.departure_address_layout,
                RequestAddressFragment.newInstance(
                    RequestAddressFragment.RequestAddressArgs(
                        LogisticsSearchHistory.Target.ORIGIN,
                        if (args.addressType == AddressType.DEPARTURE) {
                            args.editFillOutAddressSteps
                        } else {
                            null
                        },
                    ),
                ),
                "TAG_DEPARTURE",
            )
            binding.departureAddressLayout.isVisible = true
        } else {
            binding.departureAddressLayout.isGone = true
        }

        if (args.addressType == AddressType.DESTINATION || args.addressType == AddressType.BOTH) {
            replaceIfNotExistTag(
                childFragmentManager,
                R.id.destination_address_layout,
                RequestAddressFragment.newInstance(
                    RequestAddressFragment.RequestAddressArgs(
                        LogisticsSearchHistory.Target.DESTINATION,
                        if (args.addressType == AddressType.DESTINATION) args.editFillOutAddressSteps else null,
                    ),
                ),
                "TAG_DESTINATION",
            )
            binding.destinationAddressLayout.isVisible = true
        } else {
            binding.destinationAddressLayout.isGone = true
        }
    }

    /**
     * Starts at the default height with Int.MAX_VALUE as the cap, so the layout has its 450 dp or
     * full height before any insets arrive.
     */
    fun initView() {
        setupWindowInsets()
        adjustLayoutHeight(Int.MAX_VALUE)
        setupAddressFragments()

        binding.requestMainText.text =
            when (args.addressType) {
                AddressType.DEPARTURE -> getString(ResourceR.string.logistics_address_request_departure_title)
                AddressType.DESTINATION -> getString(ResourceR.string.logistics_address_request_destination_title)
                AddressType.BOTH -> getString(ResourceR.string.logistics_address_request_both_title)
            }

        // The group is shown only in BOTH mode.
        binding.addressBothGroup.isGone = args.addressType != AddressType.BOTH

        // Tapping anywhere on the root closes the dialog without publishing a result.
        binding.root.setOnSingleClickListener {
            view.hideKeyboard()
            dismissAllowingStateLoss()
        }
        // The result is published before the dismiss, so the caller receives it while the dialog
        // still holds the view model state.
        binding.nextBtn.setOnSingleClickListener {
            publishResult()
            tracker.logTiara(AnalyticsEvent.Action(tiaraPrefix + "_완료"))
            view.hideKeyboard()
            dismissAllowingStateLoss()
        }
        // Cancel publishes nothing, so the caller gets no result for this request.
        binding.cancelBtn.setOnSingleClickListener {
            view.hideKeyboard()
            dismissAllowingStateLoss()
            tracker.logTiara(AnalyticsEvent.Action(tiaraPrefix + "_취소"))
        }
    }

    /**
     * Reads both view models' current state in one snapshot; the state of a target that was not
     * requested is still written, as whatever that view model holds.
     */
    private fun publishResult() {
        withState(departureAddressViewModel, destinationAddressViewModel) { departureState, destinationState ->
            val bundle =
                bundleOf(
                    "KEY_DEPARTURE_FILL_OUT_ADDRESS" to departureState.fillOutAddressStepsVo,
                    "KEY_DESTINATION_FILL_OUT_ADDRESS" to destinationState.fillOutAddressStepsVo,
                )
            setFragmentResult(
                REQ_KEY_REQUEST_ADDRESS,
                bundle,
            )
        }
    }

    /**
     * In BOTH mode the layout always fills its parent and maxHeight is ignored; otherwise it is
     * the smaller of 450 dp and maxHeight, e.g. 450 dp against a 1500 px cap on a 3x screen gives
     * 1350 px.
     */
    private fun adjustLayoutHeight(maxHeight: Int) {
        val layout = binding.addressRequestLayout
        val params = layout.layoutParams as ViewGroup.LayoutParams

        val targetHeight =
            if (args.addressType == AddressType.BOTH) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                minOf(requireContext().dpToPx(450), maxHeight)
            }

        params.height = targetHeight
        layout.layoutParams = params
    }

    /**
     * The button is enabled only when every requested target reports valid; targets that were not
     * requested are ignored.
     */
    private fun updateNextButtonState() {
        withState(departureAddressViewModel, destinationAddressViewModel) { departureState, destinationState ->
            binding.nextBtn.isEnabled =
                when (args.addressType) {
                    AddressType.DEPARTURE -> {
                        departureState.checkAllValidation
                    }

                    AddressType.DESTINATION -> {
                        destinationState.checkAllValidation
                    }

                    AddressType.BOTH -> {
                        departureState.checkAllValidation && destinationState.checkAllValidation
                    }
                }
        }
    }

    /**
     * Both view models are watched in every mode, but updateNextButtonState reads only the flags
     * of the requested targets, so a change on an unused target leaves the button unchanged.
     */
    fun initObserve() {
        departureAddressViewModel.onEach(RequestAddressState::checkAllValidation) {
            updateNextButtonState()
        }

        destinationAddressViewModel.onEach(RequestAddressState::checkAllValidation) {
            updateNextButtonState()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LogisticsDialogAddressRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Logs the open event once for each dialog created, using the plain prefix with no suffix.
        tracker.logTiara(AnalyticsEvent.Action(tiaraPrefix))

        val dialog =
            Dialog(requireContext(), R.style.LogisticsCustomDialog).apply {
                // Outside touches cancel the dialog without a result, like the cancel button, but
                // do not log the cancel event.
                setCanceledOnTouchOutside(true)
            }

        // Anchors the window to the top and stretches it across the screen, so the insets listener
        // and adjustLayoutHeight decide how tall the content is.
        dialog.window?.apply {
            attributes?.gravity = Gravity.TOP
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return dialog
    }

    /**
     * Left empty because the UI is updated through the onEach subscriptions in initObserve rather
     * than through Mavericks invalidation.
     */
    override fun invalidate() = Unit

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        initObserve()
    }

    companion object {
        const val REQ_KEY_REQUEST_ADDRESS = "REQ_KEY_REQUEST_ADDRESS"

        const val TAG = "REQUEST_ADDRESS_DIALOG"

        fun newInstance(requestAddressDialogArgs: RequestAddressDialogArgs): RequestAddressDialog =
            RequestAddressDialog().apply {
                arguments = Bundle().apply { putParcelable("KEY_REQUEST_ADDRESS_DIALOG_ARGS", requestAddressDialogArgs) }
            }

        /**
         * Reads the two keys written by publishResult; a missing or null entry becomes a null
         * field.
         */
        fun parseResultBundle(bundle: Bundle): RequestAddressResultArgs =
            RequestAddressResultArgs(
                departureFillOutAddressStepsVo = bundle.getParcelable("KEY_DEPARTURE_FILL_OUT_ADDRESS"),
                destinationFillOutAddressStepsVo = bundle.getParcelable("KEY_DESTINATION_FILL_OUT_ADDRESS"),
            )
    }
}
