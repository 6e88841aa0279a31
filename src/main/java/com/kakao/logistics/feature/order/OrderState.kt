package com.kakao.logistics.feature.order

import availability.OrderArgs
import availability.OrderFirstNavigateOption
import availability.PreCheckItem
import app.biz2.BizPayInitInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.kakao.logistics.domain.model.biz.BizGroupInfo
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.homenavigate.HomeNavigateOption
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.item.OrderItemDialogPreloadData
import com.kakao.logistics.domain.model.order.Order
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.Referer
import com.kakao.logistics.domain.model.order.RequestedOrderSteps
import com.kakao.logistics.domain.model.order.isValidlyFilled
import com.kakao.logistics.domain.model.preset.OrderFormPreset
import com.kakao.logistics.domain.model.temporder.TempOrder
import app.ui.common3.AddressValidation
import app.visibility.ViewVisibility

data class OrderState(
    @PersistState val departureAddress: OrderAddress? = null,
    @PersistState val destinationAddress: OrderAddress? = null,
    @PersistState val selectedBizGroup: BizGroupInfo? = null,
    @PersistState val referer: Referer? = null,
    @PersistState val windowMode: ViewMode = ViewMode.NormalMode,

    /** 주문서 프리셋 출처 */
    @PersistState
    val presetOriginSource: OrderFormPreset.OriginSource? = null,

    /** 기업회원 여부 */
    @PersistState
    val isBiz: Boolean = false,

    /** 재사용 사용자 여부 */
    @PersistState
    val isReuseUser: Boolean = false,

    /** 앱 설정 */
    val config: Async<Config> = Uninitialized,

    /** 주문 사이즈 목록 */
    val orderSizeInfoList: List<Pair<String, String>> = emptyList(),

    /** 주문 가능 상태 */
    val orderFirstNavigateOption: Async<OrderFirstNavigateOption> = Uninitialized,

    /** 가주문 생성 */
    val createTempOrder: Async<TempOrder> = Uninitialized,

    /** 비즈 주문 요구 결제 수단 정보 */
    val bizPayInitInfo: Async<BizPayInitInfo> = Uninitialized,

    /** 알파주문 Quote UUID 검증 안내 알림*/
    val showAlphaQuoteUuidValidateDialog: Async<Unit> = Uninitialized,

    /** Departure, Destination 각각 검증 성공여부 */
    val departureStepValidation: AddressValidation = AddressValidation(),
    val destinationStepValidation: AddressValidation = AddressValidation(),

    /** 주소 조회 요청 상태 */
    val addressFetchRequest: Async<Unit> = Uninitialized,

    /** 잘못된 입력 항목 안내 토스트 */
    val invalidItemDataToast: Async<String> = Uninitialized,

    /** 사전 체크 진행 */
    val availableOrderTypeList: Async<PreCheckItem> = Uninitialized,

    /** 사전체크 오류 노출 다이얼로그 */
    val preCheckErrorDialogState: DialogVisibility = DialogVisibility.HideDialog,

    /** 최근 목록에서 주소를 선택했는지 여부 */
    val isDepartureFromRecentList: Boolean = false,
    val isDestinationFromRecentList: Boolean = false,

    /** 조회 중인 주소와 조회 진행 여부 */
    val address: OrderAddress? = null,
    val isFetchingAddressInfo: Boolean = false,

    /** 검증 중인 도착지와 검증 진행 여부 */
    val destination: OrderAddress? = null,
    val isValidatingDestination: Boolean = false,

    /** 비동기 처리 결과 */
    val asyncResult: Async<Unit> = Uninitialized,
    val calculateSaveOrderUseCaseAsyncResult: Async<Unit> = Uninitialized,

    /** 다이얼로그 표시 상태 */
    val dialogVisibility: DialogVisibility = DialogVisibility.HideDialog,

    /** 홈에서 넘어온 이동 옵션 */
    val homeNavigateOption: HomeNavigateOption? = null,

    /** 선택한 물품 */
    val selectedItem: Item? = null,

    /** 기사님께 전달할 메모 */
    val memo: String? = null,

    /** 사전 체크 결과 첫 화면 이동 가능 여부 */
    val isPreCheckFirstNavigateAvailable: Boolean = false,

    /** 물품 다이얼로그 미리 불러온 데이터 */
    val itemDialogPreloadData: Async<Unit> = Uninitialized,

    /** 대형 퀵 가능 여부 */
    val largeQuickAvailable: Async<Boolean> = Uninitialized,

    /** 주문 생성 */
    val createOrder: Async<Order> = Uninitialized,

    /** 물품 가격 변경 이벤트 */
    val itemPriceChangeEvent: Async<Unit> = Uninitialized,

    /** TPO 물품 요청 */
    val tpoItemRequest: Async<Unit> = Uninitialized,

    /** 사용 가능 여부, 물품 미리 불러오기, 첫 물품 선택, 빈 작업의 비동기 결과 */
    val activeFlagAsync: Async<Boolean> = Uninitialized,
    val preloadOrderItemsAsync: Async<OrderItemDialogPreloadData> = Uninitialized,
    val selectInitialItemAsync: Async<Unit> = Uninitialized,
    val emptyTaskAsync: Async<Unit> = Uninitialized,

    /** 결제 단계의 마지막 이벤트 */
    val orderPayment: OrderEvent? = null
) : MavericksState {

    /** 로딩 상태 (가주문 생성, 주문 가능 검사, 기업회원 결제 정보 조회, 주소 조회, 사전 체크) */
    val isLoading: Boolean =
        createTempOrder is Loading ||
            orderFirstNavigateOption is Loading ||
            bizPayInitInfo is Loading ||
            addressFetchRequest is Loading ||
            availableOrderTypeList is Loading

    /** 화면이 초기화 되었는지 여부 */
    val isInitialized: Boolean =
        config is Success && (!isBiz || (bizPayInitInfo is Success && selectedBizGroup != null))

    /** 임시주문 프리셋의 임시주문 아이디 */
    val tempOrderId: String? = (presetOriginSource as? OrderFormPreset.OriginSource.TempOrder)?.tempOrderId

    /** 유효 주소 검토 요청 상태 */
    val requestAddressConfirmDialogState: ViewVisibility =
        if ((departureAddress is FillOutAddressSteps || destinationAddress is FillOutAddressSteps) && departureAddress != null && destinationAddress != null) {
            // Shown only when both addresses exist and at least one is still FillOutAddressSteps.
            // The `is` check already excludes null for that side, but the other side could still
            // be null.
            ViewVisibility.Show
        } else ViewVisibility.Hide

    /** 출발지/도착지 주소가 모두 유효한지 여부 */
    val isValidAddress: Boolean =
        departureAddress.isValidlyFilled(departureStepValidation) &&
            destinationAddress.isValidlyFilled(destinationStepValidation)

    /** 기업회원 주문 그룹 선택 다이얼로그 표시 여부 */
    val canShowBizDialog: Boolean =
        orderFirstNavigateOption()?.isAdditionalOrderEnable == true &&
            selectedBizGroup == null

    /** 주문 가격을 다시 계산하기 위한 Key 값 (초기화 전에는 null) */
    val keyForRefreshPriceAPI: String? = run {
        // No key before isInitialized, so a business member gets none until bizPayInitInfo
        // succeeds and a group is selected. A requested address contributes only its label, so its
        // coordinates never affect the key.
        val departureKey = if (!isInitialized) null else when (departureAddress) {
            is RequestedOrderSteps -> LABEL_REQUESTED_ORDER_STEPS
            is OrderSteps -> LABEL_ORDER_STEPS + departureAddress.latitude + "," + departureAddress.longitude
            is IncompleteOrderSteps -> LABEL_INCOMPLETE_ORDER_STEPS + departureAddress.latitude + "," + departureAddress.longitude
            else -> null
        }
        val destinationKey = if (!isInitialized) null else when (destinationAddress) {
            is RequestedOrderSteps -> LABEL_REQUESTED_ORDER_STEPS
            is OrderSteps -> LABEL_ORDER_STEPS + destinationAddress.latitude + "," + destinationAddress.longitude
            is IncompleteOrderSteps -> LABEL_INCOMPLETE_ORDER_STEPS + destinationAddress.latitude + "," + destinationAddress.longitude
            else -> null
        }
        // The key is null unless both sides produced one. For example, a departure OrderSteps at
        // 37.5,127.0 and a requested destination give "OrderSteps37.5,127.0-RequestedOrderSteps".
        if (departureKey != null && destinationKey != null) "$departureKey-$destinationKey" else null
    }

    /** 주소 담당자 요청이 포함되어있는지 */
    val hasRequestedAddress: Boolean =
        departureAddress is RequestedOrderSteps ||
            destinationAddress is RequestedOrderSteps

    /** 출발지, 도착지 모두 주소 담당자 요청인지 */
    val isAllRequestedAddress: Boolean =
        departureAddress is RequestedOrderSteps &&
            destinationAddress is RequestedOrderSteps

    companion object {
        /**
         * These labels are part of every key value, so renaming one changes all keys of that type.
         */
        private const val LABEL_REQUESTED_ORDER_STEPS = "RequestedOrderSteps"
        private const val LABEL_ORDER_STEPS = "OrderSteps"
        private const val LABEL_INCOMPLETE_ORDER_STEPS = "IncompleteOrderSteps"
    }

    /**
     * The initial state takes only isBiz from the args. Every other field starts at its default.
     */
    constructor(args: OrderArgs) : this(isBiz = args.isBiz)
}
