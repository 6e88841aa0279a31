package com.kakao.logistics.feature.order.orderform

import com.airbnb.mvrx.PersistState
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.option.OptionListParam
import com.kakao.logistics.domain.model.order.ProductType
import com.kakao.logistics.domain.model.reserve.ReservationInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.kakao.logistics.common.view.WebBottomSheetDialogState
import com.kakao.logistics.domain.model.config.Config
import com.kakao.logistics.domain.model.option.OptionList
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod
import order.dialogs.DialogState
import orderform.DeliveryType
import orderform.DetailDialogState
import app.visibility.ViewVisibility

/**
 * Every field has a default, so OrderFormState() is a valid start: QUICK scene, config Uninitialized,
 * everything hidden. Updates come from copy().
 */
data class OrderFormState(
    @PersistState val scene: DeliveryType = DeliveryType.QUICK,
    val config: Async<Config?> = Uninitialized,
    val deliveryItemsBottomSheetState: ViewVisibility = ViewVisibility.Hide,
    val changeSceneConfirmDialogState: SceneTransition = SceneTransition.Hide,
    val navigation: Async<OrderFormNavigation> = Uninitialized,
    val deliveryTooltipState: ViewVisibility = ViewVisibility.Hide,
    val itemDetailDialogState: DetailDialogState = DetailDialogState.Hide,
    val webBottomSheetDialogState: WebBottomSheetDialogState = WebBottomSheetDialogState.Hidden,
    val orderFormErrorDialogState: DialogState = DialogState.Hide,
    /** 상품 상세 안내 애니메이션, 선택 물품 갱신, 상품 종류 변경, 선택 물품 초기화 이벤트 */
    val showProductDetailAnimationEvent: Async<Unit> = Uninitialized,
    val updateSelectedItemEvent: Async<Unit> = Uninitialized,
    val productTypeChangedEvent: Async<Unit> = Uninitialized,
    val resetSelectedItemEvent: Async<Unit> = Uninitialized,
    /** 대형 퀵 여부와 입력한 상품 상세 */
    val isLargeQuick: Boolean = false,
    val productDetail: String? = null,
    /** 주문서 입력 불가 여부 */
    val isOrderFormDisabled: Boolean = false,
    /** 픽업 방법 목록 */
    val pickupMethodList: List<PickupMethod> = emptyList(),
    /** 주문서 옵션 목록 */
    val optionList: Async<OptionList> = Uninitialized,
    /** 체크한 주의사항 type 목록 */
    val checkedCautionsList: Set<String> = emptySet(),
    /** 예약 정보 (예약하지 않았으면 null) */
    val reservationInfo: ReservationInfo? = null,
    /** 선택한 물품의 상품 크기 */
    val productType: ProductType? = null,
    /** 임시 주문에서 넘어온 첫 상품 종류 이벤트는 안내 토스트 없이 넘긴다 */
    val ignoreFirstEventFromTempOrderTpo: Boolean = false,
    /** 결제 수단 설정을 열 물품 (열 요청이 없으면 Uninitialized) */
    val paymentDialogItem: Async<Item> = Uninitialized,
    /** 직접 입력 픽업 방법 입력창을 열 픽업 방법 (열 요청이 없으면 null) */
    val customPickupMethodDialog: PickupMethod.InputPickupMethod? = null,
    /** 마지막으로 요청한 옵션 목록 조회 파라미터 */
    val optionListParam: OptionListParam? = null
) : MavericksState {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString. It is true
     * only while config is an Loading.
     */
    val isLoading: Boolean get() = config is Loading
}
