/*
 * Hosts the order form screen: it returns a Compose view built from several view models, which are
 * bundled into one OrderFormBindings, and routes clicks and text input from that screen into those
 * view models. Navigation, web bottom sheet and reservation requests are kept as state in the view
 * models; the fragment observes them, acts on them, then clears or resets them so each fires once.
 * Results from dialogs and address screens come back through fragment result listeners that are
 * registered in onViewCreated after the observers. Debounced text subscriptions and the single
 * tooltip popup are owned here and released in onDestroyView.
 */
package com.kakao.logistics.feature.order.orderform

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import app.scene2.OrderFormBindings
import com.airbnb.mvrx.UniqueOnly
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.common.base.LogisticsBaseMavericksFragment
import com.kakao.logistics.common.view.WebBottomSheetDialogFragment
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.kakao.logistics.feature.notice.NoticeActivity
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.ViewMode
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import com.kakao.logistics.feature.order.orderform.quick.FendaRoState
import com.kakao.logistics.feature.order.orderform.quick.reservation.OrderReservationDialogFragment
import com.kakao.logistics.feature.payment.LogisticsPaymentViewModel
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import app.analytics6.ConvOrderFormViewModel
import app.renbeza.createRenbezaComposeView
import deliveryitems.DeliveryItemsViewModel
import deliveryitems.OrderFormFragmentArgs
import deliveryitems.OrderFormScreen
import deliveryorder.DeliveryOrderFormViewModel
import app.dialog.standardDialog
import org.koin.android.ext.android.inject
import app.order.parcel.ParcelDeliveryOrderViewModel
import fendaro.OrderFormEvent
import fendaro.FendaRoViewModel
import fendaro.fetchQuickItems
import com.kakao.logistics.domain.model.item.QuickItemsRequestParams
import app.logistics.strings.LogisticsStringIds
import app.ui.util.showSafely
import android.widget.PopupWindow
import androidx.recyclerview.widget.ConcatAdapter
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import app.checkable.CheckableVo
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.item.OrderItemCreateOption
import com.kakao.logistics.domain.model.option.OptionList
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import deliveryitems.OrderFormTiara

/**
 * Lifecycle order matters here: onCreate may open the product notice, onCreateView returns the
 * Compose view, onViewCreated wires the back press, observers and result listeners to
 * viewLifecycleOwner, and onResume logs the screen event and sets the window mode.
 */
class OrderFormFragment : LogisticsBaseMavericksFragment() {

    /**
     * Scoped to the activity, so its state (selected item, navigation option, biz flag) is shared
     * with other screens of the same activity, while the view models below live only as long as
     * this fragment.
     */
    internal val orderViewModel: OrderViewModel by activityViewModel()

    internal val orderFormViewModel: OrderFormViewModel by fragmentViewModel()

    internal val fendaRoViewModel: FendaRoViewModel by fragmentViewModel()

    private val deliveryItemsBottomSheetViewModel: DeliveryItemsViewModel by fragmentViewModel()

    private val deliveryOrderFormViewModel: DeliveryOrderFormViewModel by fragmentViewModel()

    internal val convOrderFormViewModel: ConvOrderFormViewModel by fragmentViewModel()

    private val parcelDeliveryOrderFormViewModel: ParcelDeliveryOrderViewModel by fragmentViewModel()

    private val paymentViewModel: LogisticsPaymentViewModel by fragmentViewModel()

    private val orderFormArgs: OrderFormFragmentArgs by navArgs()

    private val appsflyerTracker: AnalyticsAdapter by inject()

    /**
     * Lazy, so the view model delegates are resolved only on first access, once the fragment is
     * attached, and the same bindings instance is reused by every recomposition of the screen.
     */
    private val orderFormBindings: OrderFormBindings by lazy {
        OrderFormBindings(
            orderViewModel,
            orderFormViewModel,
            fendaRoViewModel,
            deliveryOrderFormViewModel,
            convOrderFormViewModel,
            parcelDeliveryOrderFormViewModel,
        )
    }

    /**
     * Enabled from the start, it turns a back press into a Back navigation state rather than
     * popping directly, so the navigation handler decides what back means.
     */
    private val backPressCallback by lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                orderFormViewModel.navigateScene(OrderFormNavigation.Back)
            }
        }
    }

    /**
     * Comes from the navigation arguments and is null when no preset was passed.
     */
    internal val orderFormPreset: OrderFormPreset?
        get() = orderFormArgs.orderFormPreset

    /**
     * Every listener is tied to viewLifecycleOwner, so this must run after the view exists; it is
     * called from onViewCreated and the listeners are removed with the view.
     */
    private fun registerResultListeners() {
        childFragmentManager.setFragmentResultListener(
            "req_key_reservation_dialog",
            viewLifecycleOwner,
        ) { _, result ->
            val reservationInfo: ReservationInfo? =
                result.getParcelable("result_key_reservation_info")
            // The reservation info is null when the bundle lacks it; the current order state and
            // that info go to fetchQuickItems tagged as coming from the reservation setting.
            withState(orderViewModel) {
                fetchQuickItems(it, fendaRoViewModel, reservationInfo, QuickItemsRequestParams.RequestFrom.ReservationSet)
            }
        }

        // 주소 편집 결과가 도착하면 가격 변동 안내 토스트를 띄우도록 표시 플래그 설정
        parentFragmentManager.setFragmentResultListener(
            REQ_KEY_QUICK_ORDER_FORM_ADDRESS,
            viewLifecycleOwner,
        ) { _, _ ->
            fendaRoViewModel.setShowPriceChangeToast()
        }

        // A changed address from the conv order form makes the config be fetched again, with true
        // passed as its argument.
        parentFragmentManager.setFragmentResultListener(
            REQ_KEY_CONV_ORDER_FORM_ADDRESS,
            viewLifecycleOwner,
        ) { _, _ ->
            withState(orderViewModel) {
                orderFormViewModel.fetchConfig(true)
            }
        }

        // Two callbacks: the first passes true as the second argument to updatePayment, the second
        // uses its default; both then store the chosen method as the last used one.
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { kakaoPaymentMethod ->
                paymentViewModel.updatePayment(kakaoPaymentMethod, true)
                paymentViewModel.setLastUsedPaymentMethod(kakaoPaymentMethod)

                withState(orderFormViewModel, deliveryOrderFormViewModel) { _, _ ->
                }
            },
            { kakaoPaymentMethod ->
                paymentViewModel.updatePayment(kakaoPaymentMethod)
                paymentViewModel.setLastUsedPaymentMethod(kakaoPaymentMethod)
            },
        )

        // Returns early unless the key is exactly the address request key.
        childFragmentManager.setFragmentResultListener(
            "REQ_KEY_REQUEST_ADDRESS",
            viewLifecycleOwner,
        ) { reqKey, bundle ->
            if (reqKey != "REQ_KEY_REQUEST_ADDRESS") return@setFragmentResultListener
            // Each side's step is applied only when present, the toast shows only when at least
            // one side changed, and the route map navigation happens in every case, even when
            // neither side changed.
            val result = RequestAddressDialog.parseResultBundle(bundle)
            // UI 반영: only the side asked of the recipient changes (as on the route map)
            result.departureFillOutAddressStepsVo?.let { orderViewModel.setDepartureStep(it) }
            result.destinationFillOutAddressStepsVo?.let { orderViewModel.setDestinationStep(it) }
            // Toast
            if (result.departureFillOutAddressStepsVo != null || result.destinationFillOutAddressStepsVo != null) {
                app.util.toast(requireContext(), LogisticsStringIds.logistics_address_request_update_toast_message)
            }
            // NavigateScene
            orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.RouteMap(true))
        }
    }

    /**
     * UniqueOnly delivery keeps a value that was already handled from being replayed to the
     * observer when the view is recreated.
     */
    private fun observeViewModels() {
        orderFormViewModel.onAsync(
            OrderFormState::navigation,
            uniqueOnly("navigation"),
        ) { navigationData ->
            handleNavigationData(navigationData)
        }

        orderFormViewModel.onEach(
            OrderFormState::webBottomSheetDialogState,
            uniqueOnly("webBottomSheetDialogState"),
        ) { webBottomSheetDialogState ->
            if (webBottomSheetDialogState is WebBottomSheetDialogState.Shown) {
                // The link type and close button flag come from the Shown state; the sheet is
                // added under the child fragment manager with a fixed tag.
                WebBottomSheetDialogFragment.newInstance(
                    webBottomSheetDialogState.linkType,
                    webBottomSheetDialogState.showClose,
                ).show(childFragmentManager, "webBottomSheetDialogState")
                // 초기화해서 다시 다이얼로그가 열리지 않도록
                orderFormViewModel.setWebBottomSheetDialogState(WebBottomSheetDialogState.Hidden)
            }
        }

        // Only the reservation dialog event is handled here; it is cleared right after the dialog
        // is shown so the same event does not open it again, and other events are left alone.
        fendaRoViewModel.onAsync(
            FendaRoState::viewAction,
            UniqueOnly("viewAction"),
        ) { viewAction ->
            when (viewAction) {
                is OrderFormEvent.ReservationDialog -> {
                    showReservationDialog()
                    fendaRoViewModel.clearViewAction()
                }
                else -> Unit
            }
        }
    }

    private fun handleNavigationData(navigationData: OrderFormNavigation) {
        // The handler object is passed as the withState block, so it receives the current states
        // of these four view models together with the navigation target.
        withState(orderViewModel, fendaRoViewModel, parcelDeliveryOrderFormViewModel, convOrderFormViewModel, OrderFormNavigationHandler(navigationData, this))
        // Cleared after handling so the same navigation value is not acted on twice.
        orderFormViewModel.clearNavigationData()
    }

    /**
     * 옵션 목록 조회 파라미터: 포트폴리오로 들어온 주문만 그 키를 넘기고, 물품이 없으면 minFleet 은 null 이다.
     */
    internal fun getOptionListParam(productType: ProductType, item: Item?): OptionListParam =
        withState(orderViewModel) { state ->
            OptionListParam(
                productType,
                orderViewModel.isBiz,
                (state.homeNavigateOption as? HomeNavigateOption.Portfolio)?.key,
                item?.minFleet
            )
        }

    /** 추천/포트폴리오 툴팁 팝업: 한 번에 하나만 띄운다 */
    internal var tooltipPopup: PopupWindow? = null

    /** 물품 목록 (상품 종류 선택 때 맨 위로, 상품 상세로 스크롤) */
    internal val binding: OrderFormItemListBinding by lazy {
        // Inflated on first use with the fragment's own layoutInflater, separately from the
        // Compose view returned by onCreateView.
        OrderFormItemListBinding.inflate(layoutInflater)
    }

    /** 물품 목록의 행들 (주문서 각 영역의 adapter 를 이어 붙인다) */
    internal val orderItemAdapter: ConcatAdapter by lazy {
        // The adapter is attached to the item list on first access, so touching it also inflates
        // the binding.
        ConcatAdapter().also { binding.itemList.adapter = it }
    }

    internal val tiaraLogger: AnalyticsAdapter
        get() = appsflyerTracker

    /**
     * Logs the click, then asks for the quick departure address picker through navigation state;
     * the destination handler below mirrors this.
     */
    internal fun onDepartureModifyClick() {
        OrderFormTiara.onDepartureModifyClick(true)
        orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.QuickAddressDeparture)
    }

    internal fun onDestinationModifyClick() {
        OrderFormTiara.onDestinationModifyClick(true)
        orderFormViewModel.navigateScene(OrderFormNavigation.AddressPickerAction.QuickAddressDestination)
    }

    /**
     * 선택한 물품 때문에 바꿀 수 없는 주의사항을 누르면 안내 토스트만 띄운다.
     */
    internal fun onDisabledCautionClick(caution: CheckableVo<Caution>) {
        // Shows a fixed toast and changes no state.
        app.util.toast(requireContext(), com.kakao.taxi.R.string.logistics_order_form_disabled_caution_toast)
    }

    internal fun onFleetChargeInfoClick() {
        OrderFormTiara.onFleetChargeInfoClick()
        // Only sets state; the webBottomSheetDialogState observer opens the fleet guide sheet and
        // resets the state to Hidden, and the two guide handlers below follow the same path.
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(WebBottomSheetDialogFragment.LinkType.FLEET_GUIDE, true),
        )
    }

    internal fun onPickupMethodClick() {
        OrderFormTiara.onPickupMethodClick()
        // Uses the first input-type pickup method in the list; when the list has none, nothing is
        // shown.
        withState(orderFormViewModel) { state ->
            state.pickupMethodList.firstOrNull { it is PickupMethod.InputPickupMethod }
                ?.let { orderFormViewModel.showSetCustomPickupMethodDialog(it as PickupMethod.InputPickupMethod) }
        }
    }

    internal fun onSelectItemClick() {
        // The action object is used as the withState block with the Normal create option and both
        // flags false, so it reads both states at once.
        withState(orderViewModel, orderFormViewModel, FetchItemsDialogAction(OrderItemCreateOption.Normal, this, false, false))
    }

    internal fun onProductTypeCautionsClick() {
        OrderFormTiara.onProductTypeCautionsClick()
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(WebBottomSheetDialogFragment.LinkType.NOTICE_GUIDE, true),
        )
    }

    internal fun onProductTypeInfoClick() {
        OrderFormTiara.onProductTypeSizeInfoClick()
        orderFormViewModel.setWebBottomSheetDialogState(
            WebBottomSheetDialogState.Shown(WebBottomSheetDialogFragment.LinkType.SIZE_GUIDE, true),
        )
    }

    internal fun onProductTypeFoldClick() {
        withState(orderViewModel) { state ->
            val item = state.selectedItem
            // Sends an empty order type when no item is selected, and the safe flag is true only
            // for a selected item whose isSafe is true; the bottom sheets are shown either way.
            OrderFormTiara.onProductTypeFoldClick(true, item?.orderType?.name ?: "", item?.isSafe == true)
        }
        orderFormViewModel.showDeliveryBottomSheets()
    }

    internal fun onProductTypeSelected(productType: ProductType) {
        OrderFormTiara.onProductTypeChanged(productType.name)
        // Unlike buildOptionListParam, this path drops minFleet when large quick is reported
        // unavailable.
        withState(orderViewModel) { state ->
            orderFormViewModel.fetchOptionList(
                buildOptionListParamForProduct(
                    productType,
                    state.selectedItem,
                    state.homeNavigateOption,
                    state.largeQuickAvailable(),
                ),
            )
        }
    }

    internal fun onProductTypeAnimationEnd() {
        // Cleared once the animation ends so it is not played again for this view model.
        orderFormViewModel.needToShowSelectItemAnimation = false
    }

    internal fun onProductDetailAnimationEnd() {
        orderFormViewModel.needToShowProductDetailAnimation = false
    }

    /**
     * 상품 상세 바로 입력: 고른 문구를 지금 입력한 상품 상세 뒤에 붙인다.
     */
    internal fun onProductDetailShortcutSelected(shortcut: String, position: Int) {
        // Appends with a single space, e.g. current "fragile" and shortcut "glass" give "fragile
        // glass"; a null or blank current value such as "  " gives just "glass".
        withState(orderFormViewModel) { state ->
            val current = state.productDetail.orEmpty()
            val detail = if (current.isBlank()) shortcut else "$current $shortcut"
            orderFormViewModel.setProductDetail(detail, false)
        }
    }

    internal fun updateActionButton() {
        // Writes the flag only in two cases: no item selected sets it to false, and a selected
        // large quick item with an empty detail sets it to true; otherwise it keeps its previous
        // value.
        withState(orderViewModel, orderFormViewModel) { orderState, state ->
            if (orderState.selectedItem == null || (state.isLargeQuick && state.productDetail.isNullOrEmpty())) {
                orderFormViewModel.productDetailValidate = state.isLargeQuick && orderState.selectedItem != null
            }
        }
    }

    /**
     * 옵션 목록 파라미터: 대형 퀵을 쓸 수 없으면 minFleet 없이 요청한다.
     */
    internal fun buildOptionListParamForProduct(
        productType: ProductType,
        item: Item?,
        homeNavigateOption: HomeNavigateOption?,
        largeQuickAvailable: Boolean?,
    ): OptionListParam =
        OptionListParam(
            productType,
            orderViewModel.isBiz,
            (homeNavigateOption as? HomeNavigateOption.Portfolio)?.key,
            if (largeQuickAvailable == false) null else item?.minFleet,
        )

    /**
     * A large item maps to L and anything else, including no item, to XS; the item's minFleet is
     * passed whether or not large quick is available.
     */
    internal fun buildOptionListParam(item: Item?): OptionListParam =
        getOptionListParam(if (item?.isLargeProduct == true) ProductType.L else ProductType.XS, item)

    internal fun refreshOptions(forceRefresh: Boolean) {
        // Fetches only when forced or when the option list holds no value yet, so repeat calls
        // without force do not refetch once a value has loaded.
        withState(orderViewModel, orderFormViewModel) { orderState, state ->
            if (forceRefresh || state.optionList() == null) {
                orderFormViewModel.fetchOptionList(buildOptionListParam(orderState.selectedItem))
            }
        }
    }

    /**
     * 포트폴리오 툴팁: 툴팁이 없으면 띄운 팝업을 닫고, 있으면 그 설명을 안내한다.
     */
    internal fun showPortfolioTooltip(portfolioTooltip: OptionList.PortfolioTooltip?) {
        // A null tooltip closes and forgets any open popup; a non-null one is shown as a toast and
        // leaves the popup as it is.
        if (portfolioTooltip == null) {
            tooltipPopup?.dismiss()
            tooltipPopup = null
            return
        }
        app.util.toast(requireContext(), portfolioTooltip.description)
    }

    internal fun performShowRecommendedTooltip(createTooltip: () -> PopupWindow) {
        // The old popup is dismissed before the new one is created, so at most one tooltip is open
        // at a time.
        tooltipPopup?.dismiss()
        tooltipPopup = createTooltip()
    }

    /**
     * 안심배송 추천: 확인하면 onConfirm (옵션 다시 조회) 을 부른다.
     */
    internal fun showSafeDeliverySuggestDialog(fragment: OrderFormFragment, onConfirm: () -> Unit) {
        // Confirm dismisses the dialog before running onConfirm; cancel only dismisses.
        val dialog = standardDialog {
            title(com.kakao.taxi.R.string.logistics_order_form_safe_delivery_suggest_title)
            positiveButton {
                text(com.kakao.taxi.R.string.base_confirm)
                onClick {
                    dismiss()
                    onConfirm()
                }
            }
            negativeButton {
                text(com.kakao.taxi.R.string.base_cancel)
                onClick { dismiss() }
            }
        }
        fragment.showSafely(dialog)
    }

    /** 입력란 변경 구독: 뷰가 사라질 때 끊는다 */
    private val textChangeDisposables = CompositeDisposable()

    /**
     * 직접 입력 주의사항: 입력이 멈춘 뒤 (300ms) 그 문구를 퀵 주문서에 넣는다.
     */
    internal fun onCustomCautionChangeCallbackReceiver(changes: Observable<TextViewAfterTextChangeEvent>) {
        // Debounce emits only after 300 ms without a change, so typing "a", "ab", "abc" 100 ms
        // apart delivers only "abc"; a null editable becomes "", and debounce emits off the main
        // thread, hence observeOn before the view model call.
        textChangeDisposables.add(
            changes.debounce(300, TimeUnit.MILLISECONDS)
                .map { it.editable?.toString().orEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { fendaRoViewModel.onCustomCautionChange(it) },
        )
    }

    /**
     * 상품 상세 입력: 입력이 멈춘 뒤 (300ms) 그 문구를 상품 상세로 둔다.
     */
    internal fun onProductDetailChangeCallbackReceiver(changes: Observable<TextViewAfterTextChangeEvent>) {
        // Same pipeline as the custom caution input, but the text goes to the product detail with
        // false as the second argument.
        textChangeDisposables.add(
            changes.debounce(300, TimeUnit.MILLISECONDS)
                .map { it.editable?.toString().orEmpty() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { orderFormViewModel.setProductDetail(it, false) },
        )
    }

    override fun onDestroyView() {
        // Subscriptions and the popup are released before super so they do not outlive the view
        // they belong to.
        textChangeDisposables.clear()
        tooltipPopup?.dismiss()
        tooltipPopup = null
        super.onDestroyView()
    }

    internal fun showListDialog() {
        val dialog = standardDialog {
            // The options builder gets this fragment and the dialog builder scope; the dialog can
            // be dismissed by the user.
            list(OrderFormAddressOptionsBuilder(this@OrderFormFragment, this))
            cancelable(true)
        }

        showSafely(dialog)
    }

    private fun initView() {
        // Tied to viewLifecycleOwner so the callback goes away with the view; without an activity
        // nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback)
    }

    private fun showReservationDialog() {
        withState(fendaRoViewModel) { state ->
            val config = state.config() ?: return@withState
            val reservationPeriod = config.orderForm.defaultValues.reservationPeriod

            OrderReservationDialogFragment.newInstance(
                OrderReservationDialogFragment.ReservationDialogArgs(reservationPeriod),
            ).show(childFragmentManager, TAG_ORDER_RESERVATION_DIALOG)
        }
    }

    private fun initOnCreate() {}

    override fun invalidate() {
        super.invalidate()
        withState(orderViewModel, fendaRoViewModel, deliveryItemsBottomSheetViewModel, convOrderFormViewModel, paymentViewModel) { orderState, orderFormState, deliveryItemsBottomSheetState, convOrderFormState, paymentState ->
            withState(orderFormViewModel, parcelDeliveryOrderFormViewModel) { _, _ ->
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The whole screen is drawn by Compose from these view models and the shared bindings.
        return createRenbezaComposeView {
            OrderFormScreen(
                orderFormViewModel,
                deliveryOrderFormViewModel,
                orderFormBindings,
                orderViewModel = orderViewModel,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initOnCreate()
        // Opens the quick product notice on each creation while it is still unread, including
        // creation after a configuration change.
        if (!orderFormViewModel.isReadProductNotice()) {
            startActivity(
                NoticeActivity.createIntent(
                    requireContext(),
                    orderViewModel.isBiz,
                    NoticeActivity.NoticeType.QUICK_PRODUCT_NOTICE,
                ),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the order event on every resume, so coming back to this screen logs it again, then
        // switches the host window to order form mode.
        appsflyerTracker.logAppsflyer(AnalyticsEvent.AppsFlyerEvent("Q_ORDER"))
        orderViewModel.setWindowMode(ViewMode.OrderFormMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the back callback and observers are set up before the result listeners,
        // and all three need viewLifecycleOwner, which exists only from here on.
        initView()
        observeViewModels()
        // 화면에서 사용할 Listener 등록
        registerResultListeners()
    }

    /**
     * Request keys for fragment results; the quick and conv address keys are listened for on the
     * parent fragment manager, and the reservation dialog tag is used when showing that dialog.
     */
    companion object {
        const val TAG_ORDER_RESERVATION_DIALOG = "order_reservation_dialog"
        const val REQ_KEY_QUICK_ORDER_FORM_ADDRESS = "REQ_KEY_QUICK_ORDER_FORM_ADDRESS"
        const val REQ_KEY_PARCEL_ORDER_FORM_ADDRESS = "REQ_KEY_PARCEL_ORDER_FORM_ADDRESS"
        const val REQ_KEY_CONV_ORDER_FORM_ADDRESS = "REQ_KEY_CONV_ORDER_FORM_ADDRESS"
    }
}
