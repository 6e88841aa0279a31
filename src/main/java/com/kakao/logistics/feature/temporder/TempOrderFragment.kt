/*
 * Shows a temporary logistics order whose pickup and drop details are still being filled in, and
 * lets the user cancel it, start a new call, or continue to the order form once it is done. Order
 * data reaches the Mavericks view model through a fetch on each resume, polling started in
 * onResume, and connection messages whose order id matches this one. The observers set up in
 * initObserve render the order, toggle loading, and open the cancel dialogs. A 500 ms loop
 * re-submits the step list with a frame counter cycling 0 to 3. The binding lives only between
 * onCreateView and onDestroyView, and the connection and polling run only between onResume and
 * onPause.
 */
package com.kakao.logistics.feature.temporder

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.biz.dialog.createChooseNewCallTypeDialog
import app.ui.common3.ViewExtensions
import app.resources8.ColorResources
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.preset.toOrderFormPreset
import com.kakao.logistics.domain.model.temporder.CancelReasons
import com.kakao.logistics.domain.model.temporder.TempOrder
import com.kakao.logistics.domain.model.temporder.TempOrder.TempStep
import com.kakao.logistics.feature.error.LogisticsErrorActivity
import com.kakao.logistics.feature.order.OrderActivity
import com.kakao.logistics.push.LogisticsPushMessageHandler
import app.logistics.strings.LogisticsStringIds
import app.resources8.StringIds
import logistics.LogisticsConnectionManager
import logistics.LogisticsConnectionMessageEventType
import logistics.convert
import databinding.CancelDialogBinding
import databinding.TempOrderBinding
import app.ui.util.showSafely
import kotlinx.coroutines.delay
import com.kakao.taxi.R.drawable as DrawableResources
import com.kakao.taxi.R.raw as RawResources
import mavericksargs.MavericksArgs
import app.navigation.Navigation
import org.koin.android.ext.android.inject
import app.dialog.ImageSource
import app.dialog.standardDialog
import tempordervo.TempOrderStepVo
import tempordervo.toTempOrderInfoVo
import app.temporder.CancelReasonAdapter
import temporderui.OrderInfoAdapter
import temporderui.OrderStepAdapter
import app.temporder.TempOrderArgs
import app.temporder.TempOrderViewModel
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.ScreenTrackable
import analytics2.logTiara
import timber.log.Timber
import app.ui.util.toast

class TempOrderFragment : LogisticsBaseMavericksFragment(), ScreenTrackable {

    /**
     * Read lazily from the arguments set by newInstance; a missing key gives an empty string,
     * which is then used both in TempOrderArgs and when matching incoming connection messages.
     */
    private val tempOrderId: String by lazy { requireArguments().getString(ARGUMENT_KEY_TEMP_ORDER_ID).orEmpty() }

    private val viewModel: TempOrderViewModel by fragmentViewModel()
    private val orderStepAdapter by lazy { OrderStepAdapter() }
    private val orderInfoAdapter by lazy { OrderInfoAdapter() }

    private val loggingObserver: AnalyticsAdapter by inject()
    private val connectionManager: LogisticsConnectionManager by inject()
    private val pushHandler: LogisticsPushMessageHandler by inject()

    /**
     * Returned through screenName for ScreenTrackable.
     */
    private val pageScreenName: String = "퀵_주소입력요청"

    private var bindingOrNull: TempOrderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; requireNotNull throws if it is read
     * outside that window.
     */
    private val binding get() = requireNotNull(bindingOrNull)
    /**
     * Holds the most recently shown cancel dialog, so that a message for this order can close it
     * before the order is refetched.
     */
    private var currentDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before viewModel is first read in onViewCreated and onResume, so
        // the view model is built with this temp order id.
        MavericksArgs.addMavericksArgs(this, TempOrderArgs(tempOrderId, "LOGISTICS"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindingOrNull = TempOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Release the animation drawable before the binding is dropped
        binding.fillOutImage.setImageDrawable(null)
        bindingOrNull = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Paired with connect and startPolling in onResume, so no order updates arrive while the
        // fragment is paused.
        connectionManager.disconnect()
        viewModel.cancelPolling()
    }

    override fun onResume() {
        super.onResume()
        connectionManager.connect { message ->
            val targetMessage = message.orderId == tempOrderId
            try {
                // If conversion or handling throws, the exception is logged and that single
                // message is dropped.
                val push = message.convert(message.message)
                when (message.event) {
                    // PICKUP_NEARBY only notifies and never refetches, even when it is for this
                    // order.
                    LogisticsConnectionMessageEventType.PICKUP_NEARBY -> pushHandler.showNotificationIfPossible(push)
                    else -> {
                        pushHandler.showNotificationIfPossible(push)
                        if (targetMessage) {
                            // The open cancel dialog is closed before the refetch, so the user
                            // does not act on an outdated order.
                            dismissCurrentDialog()
                            viewModel.fetchOrder(needToShowLoading = false)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        // Refetches on every resume without the loading overlay, so returning to the screen shows
        // the current status.
        viewModel.fetchOrder(needToShowLoading = false)
        viewModel.startPolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
        viewModel.fetchCanBizCall()
        // Captured by the loop below and advanced only on ticks where the order has loaded, for
        // example 0, 1, 2, 3, 0.
        var frame = 0
        // launchWhenResumed suspends the loop while the fragment is not resumed, and the view's
        // lifecycleScope ends it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            delay(500L)
            while (true) {
                withState(viewModel) { state ->
                    val order = state.order
                    // Until the order has loaded successfully, ticks do nothing and the frame does
                    // not advance.
                    if (order is Success) {
                        order()?.let { submitOrderSteps(order = it, frame = frame) }
                        frame = (frame + 1) % 4
                    }
                }
                delay(500L)
            }
        }
    }

    private fun initView() {
        binding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            binding.toolbarBorder.alpha = scrollY / 100F
        }
        binding.orderSteps.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = orderStepAdapter
            // With no item animator, the step list is not animated each time it is re-submitted
            // every 500 ms.
            itemAnimator = null
        }

        with(ViewExtensions) {
            binding.menuCancelCall.setOnSingleClickListener {
                loggingObserver.logTiara("퀵_주소입력요청_주문취소")
                // Only requests the reasons; the dialog opens from the cancelReasons observer once
                // they arrive.
                viewModel.fetchCancelReasons()
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            startActivity(Navigation.home(requireContext()))
        }
        with(ViewExtensions) {
            binding.addMultiCall.setOnSingleClickListener {
                loggingObserver.logTiara("퀵_주소입력요청_신규호출")
                withState(viewModel) { state ->
                    when (state.canBizCall()) {
                        true -> showBizSelectDialog(this@TempOrderFragment)
                        false -> {
                            state.order()?.let { order ->
                                if (order.isBiz) {
                                    requireContext().toast(LogisticsStringIds.logistics_order_detail_toast_biz_disabled_from_biz_order)
                                }
                            }
                            startActivity(OrderActivity.getIntent(requireContext()))
                            // Finishing the host means that Back from the order form does not
                            // return to this screen.
                            requireActivity().finish()
                        }
                        null -> Unit
                    }
                }
            }
        }

        with(ViewExtensions) {
            binding.next.setOnSingleClickListener {
                loggingObserver.logTiara("퀵_주소입력요청_주문진행")
                withState(viewModel) { currentState ->
                    val order = currentState.order() ?: return@withState
                    // The tap is ignored until both the order and canBizCall have loaded.
                    val canBizCall = currentState.canBizCall() ?: return@withState
                    // A biz order cannot continue while biz calls are not allowed; the dialog
                    // shows and the flow stops.
                    if (order.isBiz && !canBizCall) {
                        standardDialog {
                            ContextCompat.getDrawable(requireContext(), DrawableResources.ic_80_quick)?.let { drawable ->
                                icon(ImageSource.DrawableSource(drawable))
                            }
                            title(getString(StringIds.biz_restricted_policy_dialog_title), descriptive = true)
                        }.show()
                        return@withState
                    }
                    // If the order cannot be converted into a form preset, the user is sent to the
                    // error screen instead of the order form.
                    val preset = try {
                        order.toOrderFormPreset()
                    } catch (e: Exception) {
                        handleError(e)
                        return@withState
                    }
                    startActivity(OrderActivity.getIntent(requireContext(), isBiz = preset.isBiz, orderFormPreset = preset))
                    requireActivity().finish()
                }
            }
        }
        binding.orderInfos.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = orderInfoAdapter
        }
    }

    private fun initObserve() {
        // additionalOrderEnable controls both the visibility and the enabled state of
        // addMultiCall.
        viewModel.onAsync(TempOrderState::additionalOrderEnable) { enable ->
            updateAddMultiCall(enable)
        }
        // A failed order load leads to the error screen; a null success value leaves the screen
        // unchanged.
        viewModel.onAsync(TempOrderState::order, onFail = { handleError(it) }) { order ->
            order?.let { bindOrder(it) }
        }
        // After a successful cancel, the user gets a toast and the home screen opens; the host
        // activity is not finished here.
        viewModel.onAsync(TempOrderState::cancelOrderRequest, onFail = { throwable -> handleError(throwable) }) {
            requireContext().toast(LogisticsStringIds.logistics_temp_order_detail_cancel_toast)
            startActivity(Navigation.home(requireContext()))
        }
        // While loading, the scroll content is hidden behind the loading indicator, and it is
        // shown again when loading ends.
        viewModel.onEach(TempOrderState::showLoading, uniqueOnly("showLoading")) { isShow ->
            if (isShow) {
                binding.scrollView.isVisible = false
                showLoading()
            } else {
                binding.scrollView.isVisible = true
                hideLoading()
            }
        }
        // uniqueOnly keeps the reasons dialog from reopening when the view is recreated; a null
        // result opens the dialog with an empty list.
        viewModel.onAsync(TempOrderState::cancelReasons, uniqueOnly("cancelReasons")) { cancelReasons ->
            showCancelReasonDialog(cancelReasons?.cancelReasons.orEmpty())
        }
    }

    /**
     * Opens the error activity and finishes the host, so the user cannot return to a half-rendered
     * order.
     */
    private fun handleError(e: Throwable) {
        startActivity(LogisticsErrorActivity.getIntent(requireContext()))
        requireActivity().finish()
        Timber.e(e)
    }

    private fun showCancelReasonDialog(cancelReasons: List<CancelReasons.CancelReason>) {
        val cancelReasonAdapter = CancelReasonAdapter().apply {
            submitList(cancelReasons)
        }

        val cancelReasonDialog = standardDialog {
            title(getText(LogisticsStringIds.logistics_temp_order_detail_cancel_reason_dialog_title))
            list { adapter(cancelReasonAdapter) }
            // Picking a reason closes this dialog and opens the confirm dialog. The reason's type
            // goes to analytics, and its info is the text sent with the cancel request.
            cancelReasonAdapter.onItemClick = { item ->
                dialog.dismiss()
                showCancelConfirmDialog(item.type, item.info)
            }
        }
        cancelReasonDialog.showSafely()
        currentDialog = cancelReasonDialog
    }

    private fun showCancelConfirmDialog(cancelType: String, cancelReason: String) {
        val cancelConfirmDialog = standardDialog {
            val cancelBinding = CancelDialogBinding.inflate(layoutInflater)
            customView(cancelBinding.root)

            with(cancelBinding) {
                title.setText(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_title)
                message.setText(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_message)

                positiveButton.setText(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_cancel)
                negativeButton.setText(LogisticsStringIds.logistics_temp_order_detail_cancel_dialog_back)

                positiveButton.setOnClickListener {
                    dialog.dismiss()
                    loggingObserver.logTiara(
                        AnalyticsEvent.Action(
                            "퀵_주소입력요청_주문취소_네",
                            mapOf("request_cancel_reason" to cancelType)
                        )
                    )
                    // The result comes back through the cancelOrderRequest observer, which shows a
                    // toast and opens home, or goes to the error screen on failure.
                    viewModel.requestCancelCall(cancelReason)
                }

                negativeButton.setOnClickListener {
                    dialog.dismiss()
                    loggingObserver.logTiara("퀵_주소입력요청_주문취소_아니요")
                }
            }
        }
        cancelConfirmDialog.showSafely()
        currentDialog = cancelConfirmDialog
    }

    private fun bindOrder(order: TempOrder) {
        // INIT and WAITING show the waiting state with next disabled, and DONE enables next. Any
        // other status opens the error screen, yet the info and step lists below are still
        // submitted.
        when (order.status) {
            TempOrder.TempOrderStatus.INIT, TempOrder.TempOrderStatus.WAITING -> {
                binding.title.setText(LogisticsStringIds.logistics_temp_order_detail_waiting_title)
                binding.description.setText(LogisticsStringIds.logistics_temp_order_detail_waiting_description)
                binding.next.isEnabled = false

                binding.fillOutImage.setAnimation(RawResources.anim_quick_delivery)
                binding.fillOutImage.playAnimation()

                binding.progress2.setImageResource(DrawableResources.ic_24_step_schedule_next)
                binding.indicator2.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), ColorResources.neutral5)
                )
                binding.statusText2.setText(LogisticsStringIds.logistics_temp_order_detail_request_status_2_pending)
                binding.progress3.setImageResource(DrawableResources.ic_24_step_nonlink)
                binding.statusText3.setTextColor(
                    ContextCompat.getColor(requireContext(), ColorResources.neutral4)
                )
            }
            TempOrder.TempOrderStatus.DONE -> {
                binding.title.setText(LogisticsStringIds.logistics_temp_order_detail_done_title)
                binding.description.setText(LogisticsStringIds.logistics_temp_order_detail_done_description)
                binding.next.isEnabled = true

                binding.fillOutImage.setAnimation(RawResources.anim_quick)
                binding.fillOutImage.playAnimation()

                binding.progress2.setImageResource(DrawableResources.ic_24_step_completion)
                binding.indicator2.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), ColorResources.primary1)
                )
                binding.statusText2.setText(LogisticsStringIds.logistics_temp_order_detail_request_status_2_done)
                binding.progress3.setImageResource(DrawableResources.ic_24_step_schedule_next)
                binding.statusText3.setTextColor(
                    ContextCompat.getColor(requireContext(), ColorResources.primary1)
                )
            }
            else -> {
                handleError(RuntimeException("TempOrderStatus : ${order.status}"))
            }
        }

        // Null sub-infos are dropped before they are converted for the adapter.
        orderInfoAdapter.submitList(order.subInfos.filterNotNull().map { it.toTempOrderInfoVo() })
        // Renders the steps at once with frame 0; the polling loop keeps its own counter and is
        // not reset by this call.
        submitOrderSteps(order, frame = 0)
    }

    private fun submitOrderSteps(order: TempOrder, frame: Int) {
        // Both a LOAD_PICK and a LOAD_DROP step are required; if either is missing, the step list
        // keeps its previous contents.
        val pickupTempStep = order.steps.find { it.action == Order.OrderStepsAction.LOAD_PICK } ?: return
        val dropTempStep = order.steps.find { it.action == Order.OrderStepsAction.LOAD_DROP } ?: return

        orderStepAdapter.submitList(
            createStepVos(
                pickupTempStep,
                dropTempStep,
                isDone = order.status == TempOrder.TempOrderStatus.DONE,
                frame = frame
            )
        )
    }

    private fun createStepVos(
        pickupTempStep: TempStep,
        dropTempStep: TempStep,
        isDone: Boolean,
        frame: Int,
    ): List<TempOrderStepVo> {
        // Once both steps are filled, no step is flagged as the one still awaiting input.
        val allFilled = pickupTempStep.isFilled() && dropTempStep.isFilled()
        return listOf(
            createStepVo(pickupTempStep, isDrop = false, isDone, frame, allFilled),
            TempOrderStepVo.Divider,
            createStepVo(dropTempStep, isDrop = true, isDone, frame, allFilled)
        )
    }

    /**
     * Builds a row from either kind of step. The seventh argument is true only for an unfilled
     * step while the pair is incomplete. For example, with pickup filled and drop not, pickup gets
     * false and drop gets true; with both filled, both get false.
     */
    private fun createStepVo(
        step: TempStep,
        isDrop: Boolean,
        isDone: Boolean,
        frame: Int,
        allFilled: Boolean
    ) =
        TempOrderStepVo.Step(
            isDrop,
            when (step) {
                is TempStep.FilledTempStep -> step.userName
                is TempStep.RequestedTempStep -> step.inputtedUserName
            },
            resolveStepName(step),
            when (step) {
                is TempStep.FilledTempStep -> step.userPhone
                is TempStep.RequestedTempStep -> step.userPhone
            },
            isDone,
            frame,
            allFilled.not() && !step.isFilled(),
            step.isRequested,
            step.isFilled()
        )

    /**
     * A filled step prefers its poi and falls back to details.name3, while a requested step uses
     * only details.name3; the result is null when neither is present.
     */
    private fun resolveStepName(step: TempStep): String? {
        return when (step) {
            is TempStep.FilledTempStep -> step.poi ?: step.details?.name3
            is TempStep.RequestedTempStep -> step.details?.name3
        }
    }

    private fun updateAddMultiCall(enable: Boolean) {
        binding.addMultiCall.isEnabled = enable
        // The button is hidden whenever it is disabled, so the user never sees an inert button.
        binding.addMultiCall.isVisible = enable
    }

    private fun dismissCurrentDialog() {
        currentDialog?.let {
            // The reference is cleared only when the dialog is still showing; an already closed
            // dialog stays referenced until the next one replaces it.
            if (it.isShowing) {
                it.dismiss()
                currentDialog = null
            }
        }
    }

    /**
     * Each choice opens the order form (personal, or biz with isBiz true) and finishes the host
     * activity; the category map is passed to the chooser for logging.
     */
    fun showBizSelectDialog(fragment: Fragment) {
        createChooseNewCallTypeDialog(
            fragment.requireActivity(),
            loggingObserver,
            mapOf("category" to "LOGISTICS"),
            onCreatePersonalCall = {
                fragment.run {
                    startActivity(OrderActivity.getIntent(requireContext()))
                    requireActivity().finish()
                }
            },
            onCreateBizCall = {
                fragment.run {
                    startActivity(OrderActivity.getIntent(requireContext(), isBiz = true))
                    requireActivity().finish()
                }
            }
        ).show()
    }

    override val screenName: String
        get() = pageScreenName

    companion object {
        const val ARGUMENT_KEY_TEMP_ORDER_ID = "tempOrderId"

        /**
         * Stores the id under the same key that tempOrderId reads, which is the way the id reaches
         * this fragment.
         */
        fun newInstance(tempOrderId: String) =
            TempOrderFragment().apply {
                arguments = bundleOf(ARGUMENT_KEY_TEMP_ORDER_ID to tempOrderId)
            }
    }
}
