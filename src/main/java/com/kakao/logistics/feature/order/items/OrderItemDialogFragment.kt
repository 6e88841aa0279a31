/*
 * Shows a bottom sheet where the user picks a delivery item from a list held by
 * OrderItemDialogViewModel, and restyles the sheet from its safe-delivery and large-quick flags. A
 * parent builds the dialog with create or createWithReuse. When not reusing, onCreate passes
 * Mavericks params to the view model and onViewCreated pushes the parcelled arguments into it.
 * initObserve, called from onCreateDialog, subscribes to state: it swaps the list for the active
 * mode, re-renders the toggles and reacts to load failures. User cancels, load failures and
 * re-creation from saved state are each reported to the parent as a fragment result under
 * REQ_KEY_ORDER_ITEM_CANCELED.
 */
package com.kakao.logistics.feature.order.items

import analytics2.AnalyticsAdapter
import analytics2.ScreenTrackable
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.ui.common3.ViewExtensions
import app.resources8.ColorResources
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kakao.logistics.common.base.MavericksViewSupport
import com.kakao.logistics.databinding.LogisticsDialogOrderItemBinding
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.ItemsRequestParams
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.kakao.logistics.domain.model.itemdetail.toItemDetail
import com.kakao.logistics.domain.model.order.LargeProductFleet
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.usecase.GetDeliveryItemList
import com.kakao.logistics.feature.order.largeinfo.LargeProductInfoDialogFragment
import feature.order.items.ErrorDialogs
import com.kakao.taxi.R.drawable as DrawableResources
import app.rx.parseHtml
import app.rx.visible
import app.autoclear.autoCleared
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ext2.addMavericksArgs
import com.kakao.taxi.R.string as StringResources
import com.kakao.taxi.R.style as StyleResources
import orderitem.OrderItemFromView
import timber.log.Timber
import app.util.toast

/**
 * Besides hosting the sheet, the ScreenTrackable overrides near the end supply the screen name,
 * page-view properties and analytics adapter, read from the arguments and view-model state.
 */
class OrderItemDialogFragment : BottomSheetDialogFragment(), MavericksViewSupport, KoinComponent, ErrorDialogs, ScreenTrackable {

    companion object {

        const val REQ_KEY_ORDER_ITEM = "req_key_order_item"
        /**
         * Request key for every cancellation result sent here: from onCancel, from the item-list
         * failure handler and from onCreate after re-creation from saved state.
         */
        const val REQ_KEY_ORDER_ITEM_CANCELED = "req_key_order_item_canceled"
        /**
         * Holds the create option from the arguments. It is absent from the re-creation result and
         * null when the dialog came from createWithReuse.
         */
        const val KEY_RESULT_CREATE_OPTION = "key_result_create_option"
        const val KEY_RESULT_SELECTED_ITEM = "key_result_selected_item"
        const val KEY_RESULT_ITEMS_TRACKING_ID = "key_result_items_tracking_id"
        /**
         * True only on the load-failure path; false for a user cancel and for the re-creation
         * dismiss.
         */
        const val KEY_RESULT_IS_CANCELED_BY_ERROR = "key_result_canceled_by_error"

        /**
         * Packs every value into one parcelable OrderItemDialogArgs under KEY_ARGS with reuse set
         * to false, so onCreate and onViewCreated both initialise the view model from it.
         */
        fun create(
            homeNavigateOption: HomeNavigateOption?,
            enableSafeDelivery: Boolean = true,
            defaultProductType: ProductType? = null,
            isAbleToChangeProductSize: Boolean = false,
            orderItemFromView: OrderItemFromView,
            orderItemCreateOption: OrderItemCreateOption = OrderItemCreateOption.Normal,
            preloadData: OrderItemDialogPreloadData,
            itemsRequestParams: ItemsRequestParams,
            tempOrderId: String?
        ): OrderItemDialogFragment {
            return OrderItemDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_ARGS_REUSE, false)
                    putParcelable(
                        KEY_ARGS, OrderItemDialogArgs(
                            homeNavigateOption = homeNavigateOption,
                            enableSafeDelivery = enableSafeDelivery,
                            defaultProductType = defaultProductType,
                            isAbleToChangeProductSize = isAbleToChangeProductSize,
                            orderItemFromView = orderItemFromView,
                            orderItemCreateOption = orderItemCreateOption,
                            itemsRequestParams = itemsRequestParams,
                            preloadData = preloadData,
                            tempOrderId = tempOrderId
                        )
                    )
                }
            }
        }

        /**
         * Puts only the reuse flag in the arguments. args is therefore null, both view-model setup
         * steps are skipped, and cancellation results carry a null create option.
         */
        fun createWithReuse(): OrderItemDialogFragment {
            return OrderItemDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_ARGS_REUSE, true)
                }
            }
        }

        private const val KEY_ARGS_REUSE = "key_args_reuse"
        private const val KEY_ARGS = "key_args"
        /**
         * Written into every saved instance state, so its presence on restore means this instance
         * is being re-created, and onCreate then cancels and dismisses.
         */
        private const val ACTIVITY_STATE_KEY_DISMISS_RECREATE = "KEY_DISMISS_RECREATE"
    }

    /**
     * Assigned in onCreateView; every render helper reads it, so they must run only while the view
     * exists.
     */
    private var binding by autoCleared<LogisticsDialogOrderItemBinding>()
    internal val viewModel: OrderItemDialogViewModel by fragmentViewModel()
    internal val analyticsAdapter: AnalyticsAdapter by inject()
    /**
     * Missing key reads as false, which takes the full-initialisation path.
     */
    private val reuse by lazy { requireArguments().getBoolean(KEY_ARGS_REUSE, false) }
    /**
     * Null for dialogs made by createWithReuse, hence the null-safe reads throughout.
     */
    internal val args by lazy { requireArguments().getParcelable<OrderItemDialogArgs>(KEY_ARGS) }
    /**
     * Row taps on an item are routed to showItemDetail.
     */
    private val adapter by lazy { OrderItemListAdapter(::showItemDetail) }

    /**
     * Reads the current state once and restyles the toggles. Large quick checks the switch, shows
     * the large-load info link and hides the safe-delivery button. The safe-delivery flag picks
     * between the on and off colour, icon and background. When the switch already matches the
     * state, setting isChecked does not fire its change listener, so re-rendering does not echo
     * back into the view model.
     */
    private fun bindState() {
        withState(viewModel) { state ->
            binding.largeQuickOption.isChecked = state.isLargeQuick
            // Must follow the isChecked assignment, because the text is chosen from the switch's
            // checked state, not from the view-model state.
            updateLargeQuickOptionText()

            binding.largeLoadInfo.isVisible = state.isLargeQuick
            binding.safeDeliveryButton.visible(!state.isLargeQuick, true)

            if (state.isSafeDeliveryEnabled) {
                binding.safeDeliveryButton.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.primary3))
                binding.safeDeliveryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources.ic_24_safedelivery_fiilter_on, 0, 0, 0)
                binding.safeDeliveryButton.setBackgroundResource(DrawableResources.logistics_bg_rounded24_primary1_2_with_primary1_3)
            } else {
                binding.safeDeliveryButton.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.neutral2))
                binding.safeDeliveryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableResources.ic_24_safedelivery_fiilter_off, 0, 0, 0)
                binding.safeDeliveryButton.setBackgroundResource(DrawableResources.logistics_bg_rounded24_white1_with_neutral5)
            }

            binding.largeQuickOptionLayout.isVisible = state.isAbleToChangeProductSize
        }
    }

    /**
     * Per fragment instance and not saved, so a re-created fragment can show the tooltip again.
     */
    private var tooltipShown = false
    internal var tooltipJob: Job? = null
    /**
     * The tooltip appears at most once per instance and only outside large-quick mode. Once shown,
     * show stays false, so any later flag change hides it. It hides on tap or after 3000 ms.
     */
    private fun updateSafeDeliveryTooltip() {
        withState(viewModel) { state ->
            val tooltipView = binding.safeDeliveryTooltip
            val show = !state.isLargeQuick && !tooltipShown
            tooltipView.isVisible = show
            if (show) {
                with(ViewExtensions) {
                    tooltipView.setOnSingleClickListener { tooltipView.visibility = View.GONE }
                }
                // Drops any earlier hide timer so only one job can hide the tooltip.
                tooltipJob?.cancel()
                // launchWhenResumed runs the hide only while the fragment is resumed, and the job
                // is tied to the fragment's lifecycle scope.
                tooltipJob = lifecycleScope.launchWhenResumed {
                    delay(3000L)
                    tooltipView.visibility = View.GONE
                }
                tooltipShown = true
            }
        }
    }

    private fun initObserve() {
        // Safe delivery wins over large quick. With both flags true, the safe-delivery list is
        // shown. itemList() yields null until the async load has a value.
        viewModel.onEach(OrderItemDialogState::itemList, OrderItemDialogState::isSafeDeliveryEnabled, OrderItemDialogState::isLargeQuick) { itemList, safeDelivery, largeQuick ->
            var list: List<Any>? = null
            if (safeDelivery) {
                list = itemList()?.safeDeliveryItemList
            } else if (largeQuick) {
                list = itemList()?.largeItemList
            } else {
                list = itemList()?.smallItemList
            }
            // 목록이 비어 있으면 현재 항목을 로딩 항목으로 바꿔 보여준다
            if (list == null || list.isEmpty()) {
                // A null or empty list keeps the rows already on screen as loading rows, one per
                // OrderItemVo in their current order. This avoids a blank sheet while the
                // list is refetched.
                list = adapter.currentList.filterIsInstance<OrderItemVo>().mapIndexed { index, itemVo -> itemVo.toListLoadingItemVo(index) }
            }
            // The adapter diffs the new list against the rows on screen, so switching modes
            // updates the rows rather than rebuilding them.
            adapter.submitList(list)
        }
        // On a failed item-list load, shows the error dialog matching the error type and logs it.
        // Known service errors log as warnings, others as errors. It then tells the parent the
        // cancel came from an error and dismisses.
        viewModel.onAsync(OrderItemDialogState::itemList, onFail = {
            when (it) {
                is GetDeliveryItemList.UnavailableAreaError -> {
                    showUnavailableAreaDialog("퀵_상품선택팝업") {}
                    Timber.w(it)
                }
                is GetDeliveryItemList.DeliveryUnavailableError -> {
                    showDeliveryUnavailableDialog("퀵_상품선택팝업", it.message)
                    Timber.w(it)
                }
                is GetDeliveryItemList.ServerError -> {
                    showServerErrorDialog("퀵_상품선택팝업", it.message)
                    Timber.e(it)
                }
                else -> {
                    showUnexpectedErrorDialog("퀵_상품선택팝업")
                    Timber.e(it)
                }
            }
            setFragmentResult(REQ_KEY_ORDER_ITEM_CANCELED, bundleOf(KEY_RESULT_IS_CANCELED_BY_ERROR to true, KEY_RESULT_CREATE_OPTION to args?.orderItemCreateOption))
            dismissAllowingStateLoss()
        })
        // Re-renders the toggles and re-evaluates the tooltip whenever either flag changes.
        viewModel.onEach(OrderItemDialogState::isLargeQuick, OrderItemDialogState::isSafeDeliveryEnabled) { _, _ ->
            bindState()
            updateSafeDeliveryTooltip()
        }
        // The copy lambda resets the flag to Uninitialized, so each value set by the view model
        // produces at most one toast.
        viewModel.onEvent(OrderItemDialogState::needReservationItemFetchToastMessage, { it.copy(needReservationItemFetchToastMessage = Uninitialized) }) { needReservationToast ->
            if (needReservationToast) {
                toast(requireContext(), StringResources.logistics_order_form_toast_price_from_reserved_time)
            }
            true
        }
    }

    /**
     * Wires the switch, list and buttons. The first step clears the background of the root's
     * parent container so only the layout's own background is drawn.
     */
    private fun initView() {
        (binding.root.parent as View).setBackgroundColor(Color.TRANSPARENT)
        binding.largeQuickOption.setOnCheckedChangeListener(::onLargeQuickChecked)
        binding.itemList.adapter = adapter
        binding.safeDeliveryButton.setOnClickListener(::onSafeDeliveryClicked)
        binding.largeLoadInfo.setOnClickListener(::onLargeInfoClicked)
    }

    /**
     * The string resource contains HTML markup, which parseHtml turns into styled text.
     */
    private fun updateLargeQuickOptionText() {
        binding.largeQuickOptionText.text =
            getString(if (binding.largeQuickOption.isChecked) StringResources.logistics_order_form_item_dialog_large_quick_enabled else StringResources.logistics_order_form_item_dialog_large_quick_disabled).parseHtml()
    }

    /**
     * Updates the flag first, then logs the checked value together with the current safe-delivery
     * flag.
     */
    private fun onLargeQuickChecked(view: CompoundButton, checked: Boolean) {
        viewModel.setIsLargeQuick(checked)
        withState(viewModel) { state ->
            viewModel.logLargeQuickChecked(checked, state.isSafeDeliveryEnabled)
        }
    }

    /**
     * Flips safe delivery based on the value in the current state, not on the button's appearance.
     */
    private fun onSafeDeliveryClicked(v: View) {
        withState(viewModel) { state ->
            viewModel.setIsSafeDeliveryEnabled(!state.isSafeDeliveryEnabled)
        }
    }

    /**
     * Shown through the same fragment manager that hosts this dialog.
     */
    private fun onLargeInfoClicked(v: View) {
        LargeProductInfoDialogFragment().show(parentFragmentManager, null)
    }

    /**
     * Only dialogs opened from Home report home_key. A Home dialog with no homeNavigateOption
     * reports an empty string, and any other origin reports no properties.
     */
    override val pageViewCustomProperties: Map<String, String> get() {
        val args = args
        return if (args?.orderItemFromView is OrderItemFromView.Home) {
            hashMapOf("home_key" to args.homeNavigateOption?.toTiaraKey().orEmpty())
        } else {
            emptyMap()
        }
    }

    /**
     * Reports "biz" or "gen" from the view model's isBiz flag.
     */
    override val pageViewMeta: Map<String, String> get() {
        return mapOf("type" to if (viewModel.isBiz) "biz" else "gen")
    }

    override val screenName: String get() {
        return withState(viewModel) { state -> state.screenName }
    }

    override val dialogAnalyticsAdapter: AnalyticsAdapter
        get() = analyticsAdapter

    /**
     * Marks the saved state so a restored instance knows to close itself in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ACTIVITY_STATE_KEY_DISMISS_RECREATE, true)
    }

    /**
     * With full arguments, adds the Mavericks params before this fragment's first use of viewModel
     * and sets the event page, or an empty one when the origin has none. A re-created instance
     * then reports a non-error cancel and dismisses itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!reuse) {
            addMavericksArgs(OrderItemDialogParams(isBiz = args?.itemsRequestParams?.isBiz ?: false, tempOrderId = args?.tempOrderId))
            viewModel.setEventPage(args?.orderItemFromView?.tiaraEventPage ?: "")
        }
        if (savedInstanceState?.getBoolean(ACTIVITY_STATE_KEY_DISMISS_RECREATE) == true) {
            // 저장된 상태에서 재생성된 경우 취소 결과를 전달하고 다이얼로그를 닫는다.
            Timber.d("dismiss recreate")
            // This bundle carries no create option, unlike the other two cancellation results.
            setFragmentResult(REQ_KEY_ORDER_ITEM_CANCELED, bundleOf(KEY_RESULT_IS_CANCELED_BY_ERROR to false))
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * Subscriptions start here, before onCreateView, and the sheet opens fully expanded rather
     * than at its peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initObserve()
        return BottomSheetDialog(requireContext(), StyleResources.Theme_Dialog).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Android calls onCancel only for user cancels such as back or an outside tap. The
     * programmatic dismisses above send their own results instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        setFragmentResult(REQ_KEY_ORDER_ITEM_CANCELED, bundleOf(KEY_RESULT_IS_CANCELED_BY_ERROR to false, KEY_RESULT_CREATE_OPTION to args?.orderItemCreateOption))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LogisticsDialogOrderItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When not reusing, forwards the arguments to the view model. A missing default product type
     * counts as not large. Views are wired afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!reuse) {
            args?.let { args ->
                viewModel.setItemDialogArgs(
                    itemsRequestParams = args.itemsRequestParams,
                    enableSafeDelivery = args.enableSafeDelivery,
                    isLargeProduct = args.defaultProductType?.isLargeProduct() ?: false,
                    isAbleToChangeProductSize = args.isAbleToChangeProductSize,
                    homeNavigateOption = args.homeNavigateOption,
                    preloadData = args.preloadData
                )
            }
        }
        initView()
    }

    /**
     * Converts the row's item to detail form and shows it in a separate dialog on the parent
     * fragment manager.
     */
    internal fun showItemDetail(itemVO: OrderItemVo) {
        val dialog = OrderItemDetailDialogFragment.newInstance(OrderItemDetailDialogFragment.OrderItemDetailDialogArgs(itemVO.item.toItemDetail()))
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Large products are keyed by the fleet parsed from minFleet, others by order type. A large
     * item whose fleet parses to RABO gives "Q_CALL_LABO". An unmatched fleet or order type gives
     * "".
     */
    internal fun getQuickCallType(itemVO: OrderItemVo): String {
        return when {
            itemVO.item.isLargeProduct -> when (LargeProductFleet.parse(itemVO.item.minFleet)) {
                LargeProductFleet.DAMAS -> "Q_CALL_DAMAS"
                LargeProductFleet.RABO -> "Q_CALL_LABO"
                LargeProductFleet.TON -> "Q_CALL_TON"
                else -> ""
            }
            else -> when (itemVO.item.orderType) {
                OrderType.QUICK -> "Q_CALL_QUICK"
                OrderType.QUICK_EXPRESS -> "Q_CALL_EXPRESS"
                OrderType.QUICK_ECONOMY -> "Q_CALL_ECONOMY"
                OrderType.DELIVERY -> "Q_CALL_DELIVERY"
                else -> ""
            }
        }
    }

    /**
     * Uses the same branching as getQuickCallType but returns display labels. An unmatched fleet
     * or order type gives "".
     */
    internal fun getItemTypeLabel(itemVO: OrderItemVo): String {
        return when {
            itemVO.item.isLargeProduct -> when (LargeProductFleet.parse(itemVO.item.minFleet)) {
                LargeProductFleet.DAMAS -> "다마스"
                LargeProductFleet.RABO -> "라보"
                LargeProductFleet.TON -> "1톤"
                else -> ""
            }
            else -> when (itemVO.item.orderType) {
                OrderType.QUICK -> "퀵"
                OrderType.QUICK_EXPRESS -> "퀵급송"
                OrderType.QUICK_ECONOMY -> "퀵이코노미"
                OrderType.DELIVERY -> "택배"
                else -> ""
            }
        }
    }

    override fun invalidate() {
        // 화면 갱신은 initObserve 의 구독에서 처리한다.
    }

}
