/*
 * Hosts a Compose screen for canceling an order and connects it to two Mavericks view models: a
 * fragment-scoped one for this screen and an activity-scoped one for the order detail. In
 * onCreate, navigation arguments are copied into Mavericks arguments, so this happens before the
 * view model is first used in onCreateView. Callbacks from the screen update the selected reason
 * and the free-text reason, send analytics events, navigate back or start the cancel. State
 * observers close the screen when reasons fail to load, pass a canceled order to the order detail
 * view model, and show or hide the loading indicator.
 */
package com.kakao.logistics.feature.orderdetail.cancel

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ExperimentInform
import analytics2.ScreenTrackable
import analytics2.ScreenType
import analytics2.Usage
import analytics2.logTiara
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.feature.orderdetail.OrderDetailViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.renbeza.createRenbezaComposeView
import app.dialog.SelectionAdapter
import app.dialog.standardDialog
import app.error.getDefaultMessage
import app.ext2.addMavericksArgs
import app.ext2.showCommonErrorToast
import app.dradavex.OrderErrorCode
import orderdetail2.OrderDetailCancelArgs
import orderdetail2.OrderDetailCancelFragmentArgs
import orderdetail2.OrderDetailCancelScreen
import orderdetail2.OrderDetailCancelViewModel
import org.koin.android.ext.android.inject
import unnamed.RenbezaTheme
import app.ui.util.toast

class OrderDetailCancelFragment :
    LogisticsBaseMavericksFragment(),
    ScreenTrackable {
    /**
     * Screen name reported for page-view tracking. It is a fixed string and does not depend on
     * state.
     */
    override val screenName: String get() = "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ubc30\uc1a1\ucde8\uc18c\ud31d\uc5c5"

    /**
     * These overrides simply return the inherited ScreenTrackable values. Only the screen name and
     * the page-view meta are customized here.
     */
    override val experiment: ExperimentInform? get() = super.experiment

    override val pageViewCustomProperties: Map<String, String> get() = super.pageViewCustomProperties

    /**
     * The view model state is read each time this property is accessed. The order name and status
     * therefore come from the values seeded by setupArgs.
     */
    override val pageViewMeta: Map<String, String> get() =
        withState(viewModel) {
            mapOf(
                "name" to it.tiaraOrderName,
                "type" to it.tiaraOrderStatus,
            )
        }

    override val sectionName: String? get() = super.sectionName

    override val supportingScreenTypes: Set<ScreenType> get() = super.supportingScreenTypes

    override val usage: Usage? get() = super.usage

    override fun registerLoggingObserver(analyticsAdapter: AnalyticsAdapter) = super.registerLoggingObserver(analyticsAdapter)

    /**
     * This view model is scoped to the activity, so it is shared with the order detail screen.
     * Orders pushed into it and changes to its polling reach that screen.
     */
    private val orderDetailViewModel: OrderDetailViewModel by activityViewModel()
    private val viewModel: OrderDetailCancelViewModel by fragmentViewModel()
    private val tiaraLogger by inject<AnalyticsAdapter>()
    private val cancelState: OrderDetailCancelFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view model access, because onCreateView and onViewCreated both use the
        // fragment view model later.
        setupArgs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        createRenbezaComposeView {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(RenbezaTheme.colors.primary2),
                contentAlignment = Alignment.TopStart,
            ) {
                // The back button logs its event and then pops. The cancel button logs the
                // selected reason and then starts the cancel. Neither callback waits for the other
                // step to finish.
                OrderDetailCancelScreen(
                    orderDetailCancelViewModel = viewModel,
                    onReasonDropDownClick = { showReasonDialog() },
                    onEtcTextFieldChanged = { viewModel.setReasonText(it) },
                    onBackButtonClick = {
                        logCancelClick()
                        findNavController().popBackStack()
                    },
                    onOrderCancelButtonClick = {
                        logCancelSubmit()
                        viewModel.cancel()
                    },
                    modifier = Modifier.fillMaxSize().systemBarsPadding(),
                )
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeState()
    }

    override fun onPause() {
        super.onPause()
        // Polling of the shared order detail pauses while this fragment is not in the foreground.
        orderDetailViewModel.cancelPolling()
    }

    override fun onResume() {
        super.onResume()
        // Polling restarts each time this fragment resumes, including when it first appears.
        orderDetailViewModel.startPoling()
    }

    private fun observeState() {
        // Without cancel reasons the screen is unusable, so leave it
        viewModel.onAsync(OrderDetailCancelState::cancelReasons, onFail = { throwable ->
            showCommonErrorToast(throwable)
            findNavController().popBackStack()
        })

        // A successful cancel does not close this screen. Only the returned order is handed to the
        // shared order detail view model.
        viewModel.onAsync(OrderDetailCancelState::cancelOrder, onFail = { throwable ->
            handleError(throwable)
        }, onSuccess = { order ->
            orderDetailViewModel.updateOrder(order)
        })

        // Maps the loading flag to the base fragment's loading indicator. Each emitted value
        // toggles it.
        viewModel.onEach(OrderDetailCancelState::isLoading) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * GatewayException is handled by its code. Any other throwable gets the common error toast.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is GatewayException -> {
                val code = throwable.code
                when (code) {
                    // For these two codes the server message is shown and the user stays on the
                    // screen.
                    OrderErrorCode.ORDER_CANCEL_FEE_ERROR.code,
                    OrderErrorCode.NON_CANCELABLE_ORDER.code,
                    -> {
                        requireContext().toast(throwable.message)
                    }
                    // The order is already canceled, so close this screen as well
                    OrderErrorCode.CANCELED_ORDER.code -> {
                        requireContext().toast(throwable.message)
                        findNavController().popBackStack()
                    }
                    else -> {
                        // For any other gateway code, a default message is built from the
                        // exception, with false passed as the second argument.
                        requireContext().toast(throwable.getDefaultMessage(requireContext(), false))
                    }
                }
            }
            else -> showCommonErrorToast(throwable)
        }
    }

    /**
     * Copies four fields of the navigation argument into Mavericks arguments. The fragment view
     * model reads them as its starting state.
     */
    private fun setupArgs() {
        val orderCancel = cancelState.orderCancel
        addMavericksArgs(
            OrderDetailCancelArgs(
                orderId = orderCancel.orderId,
                isReservedStatus = orderCancel.isReservedStatus,
                tiaraOrderName = orderCancel.tiaraOrderName,
                tiaraOrderStatus = orderCancel.tiaraOrderStatus,
            ),
        )
    }

    /**
     * Logs the back action with the same name and type metas that are used for page views.
     */
    private fun logCancelClick() =
        withState(viewModel) { state ->
            tiaraLogger.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    eventMetas = mapOf(
                        "name" to state.tiaraOrderName,
                        "type" to state.tiaraOrderStatus,
                    ),
                    actionName = "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ubc30\uc1a1\ucde8\uc18c\ud31d\uc5c5_\ub3cc\uc544\uac00\uae30",
                ),
            )
        }

    /**
     * The reason's type is sent as cancel_reason. If no reason has been chosen, an empty string is
     * sent.
     */
    private fun logCancelSubmit() =
        withState(viewModel) { state ->
            tiaraLogger.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    eventMetas = mapOf(
                        "name" to state.tiaraOrderName,
                        "type" to state.tiaraOrderStatus,
                    ),
                    customProps = mapOf("cancel_reason" to (state.selectedReason?.type ?: "")),
                    actionName = "\ud035_\uc8fc\ubb38\uc644\ub8cc_\ubc30\uc1a1\ucde8\uc18c\ud31d\uc5c5_\ubc30\uc1a1\ucde8\uc18c\ud558\uae30",
                ),
            )
        }

    /**
     * If cancel reasons are not loaded yet or have no list, nothing is shown. The dialog lists
     * each reason's info text, and the chosen index refers back to the same list. For example,
     * tapping the second row selects reasons[1].
     */
    private fun showReasonDialog() =
        withState(viewModel) { state ->
            state.cancelReasons()?.reasons?.let { reasons ->
                standardDialog {
                    list {
                        adapter(
                            SelectionAdapter(reasons.map { it.info }, false, 0) { selectedIndex ->
                                viewModel.setSelectedReason(reasons[selectedIndex])
                                // The dialog closes right after a choice, so each opening of the
                                // dialog selects at most one reason.
                                dialog.dismiss()
                            },
                        )
                    }
                }.show()
            }
        }
}
