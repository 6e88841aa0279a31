/*
 * Routes the order form's scene callbacks to several view models. Picking a scene or an item opens
 * a bottom sheet, a detail dialog or a confirm dialog, and the scene changes only after the user
 * confirms. On confirm, the current scene is read from a snapshot of the order form state. The old
 * scene's form data is cleared, and recipient contact details are copied between the order and
 * convenience-store forms. Only then are the new scene, delivery type and selected item set, so
 * both helper steps compare the old state with the requested one.
 */
package app.scene2

import app.analytics6.ConvOrderFormViewModel
import com.airbnb.mvrx.withState
import app.order.parcel.ParcelDeliveryOrderViewModel
import com.kakao.logistics.domain.model.item.Item
import com.kakao.logistics.domain.model.order.IncompleteOrderSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderSteps
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.orderform.OrderFormNavigation
import com.kakao.logistics.feature.order.orderform.OrderFormViewModel
import timber.log.Timber
import deliveryitems.OrderFormTiara
import deliveryorder.DeliveryOrderFormViewModel
import deliveryorder.DeliveryType
import orderform.DetailDialogState
import orderform.DeliveryType as OrderFormScene
import fendaro.FendaRoViewModel

/**
 * 주문 폼 씬 전환 관련 콜백들을 정의
 */
class OrderFormBindings(
    private val orderViewModel: OrderViewModel,
    private val orderFormViewModel: OrderFormViewModel,
    private val fendaRoViewModel: FendaRoViewModel,
    private val deliveryOrderFormViewModel: DeliveryOrderFormViewModel,
    private val convOrderFormViewModel: ConvOrderFormViewModel,
    private val parcelDeliveryOrderFormViewModel: ParcelDeliveryOrderViewModel,
) : SceneCallbacks {

    override val onBackButtonClick = {
        orderFormViewModel.navigateScene(OrderFormNavigation.Back)
    }

    /**
     * Fires when a scene tab is picked; the result is always a sheet or dialog, never a direct
     * scene change.
     */
    override val onSceneSelected = { newScene: OrderFormScene ->
        withState(orderFormViewModel) { state ->
            val currentScene = state.scene

            // Picking the scene that is already shown does nothing, so no dialog opens.
            if (currentScene != newScene) {

                when (newScene) {
                    // Delivery needs an item before it can be confirmed, so the item sheet opens
                    // first; other scenes go straight to the confirm dialog with no item.
                    OrderFormScene.DELIVERY -> {
                        orderFormViewModel.showDeliveryBottomSheets()
                    }

                    else -> {
                        orderFormViewModel.showChangeSceneConfirmDialog(newScene)
                    }
                }
            }
        }
    }

    override val onDeliveryItemBottomSheetDismiss = {
        orderFormViewModel.hideDeliveryItemsBottomSheet()
    }

    /**
     * Branches are checked in order, so a dimmed item that is both a convenience-store product and
     * a DELIVERY order type gets the convenience-store dialog. Items that are not dimmed always
     * reach the confirm path, and the analytics call below runs for every branch.
     */
    override val onDeliveryItemSelected = { item: Item ->
        when {
            // 1. 비활성화된 편의점 상품이면 편의점 상품 상세 다이얼로그 표시
            item.dimmed && item.isConvProduct ->
                orderFormViewModel.setItemDetailDialogState(
                    DetailDialogState.ConvDetailDialog(selectedItem = item)
                )
            // 2. 비활성화된 배송 상품이면 택배 상품 상세 다이얼로그 표시
            item.dimmed && item.orderType == OrderType.DELIVERY ->
                orderFormViewModel.setItemDetailDialogState(
                    DetailDialogState.ParcelItemDetailDialog(selectedItem = item)
                )

            // 3. 나머지 경우 바텀시트를 닫고 씬 전환 확인 다이얼로그 표시
            else -> {
                // The sheet is hidden before the dialog opens, and the item is passed along so the
                // confirm step can use it.
                orderFormViewModel.hideDeliveryItemsBottomSheet()
                orderFormViewModel.showChangeSceneConfirmDialog(OrderFormScene.DELIVERY, item)
            }
        }

        OrderFormTiara.onDeliveryItemSelected(item)
    }

    /**
     * The item is null when the dialog came from onSceneSelected for a non-delivery scene.
     */
    override val onChangeSceneConfirm = { newScene: OrderFormScene, item: Item? ->

        // 씬 전환으로 인한 데이터 초기화 처리
        withState(
            orderFormViewModel,
        ) { state ->
            applySceneChange(
                currentScene = state.scene, newScene = newScene, selectedItem = item
            )
            // Gets the same pre-change scene as applySceneChange, because setScene runs only after
            // this block.
            notifyOrderViewChange(
                currentScene = state.scene,
                newScene = newScene,
                selectedItem = item,
            )
        }

        // 새로운 씬에 대한 데이터 설정
        when (newScene) {
            // Quick needs no item, so only the scene is set.
            OrderFormScene.QUICK -> {
                // 퀵 씬 진입 시 별도 초기화 필요 없음
                orderFormViewModel.setScene(newScene)
            }

            // With a null item the scene is not set here, although the cleanup above has already
            // run.
            OrderFormScene.DELIVERY -> {
                // 배송요청 씬 진입 시 선택된 아이템에 따른 데이터 설정
                if (item != null) {
                    orderFormViewModel.setScene(newScene)
                    // 아이템 타입에 따라 해당 ViewModel에 아이템 설정
                    if (item.isConvProduct) {
                        // For convenience-store items the type is set to CONV before the item is
                        // stored; the call after this if/else then sets it again.
                        deliveryOrderFormViewModel.setDeliveryType(DeliveryType.CONV)
                        convOrderFormViewModel.setSelectedItem(item)
                    } else {
                        parcelDeliveryOrderFormViewModel.setSelectedItem(item)
                    }

                    // This call sets the final delivery type for both branches: CONV for
                    // convenience-store items, PARCEL for all others.
                    deliveryOrderFormViewModel.setDeliveryType(
                        if (item.isConvProduct) DeliveryType.CONV else DeliveryType.PARCEL,
                    )
                }
            }

            else -> {} // 다른 씬 타입은 처리하지 않음
        }
    }

    /**
     * 씬 전환으로 인한 데이터 초기화 처리
     */
    private fun applySceneChange(
        currentScene: OrderFormScene,
        newScene: OrderFormScene,
        selectedItem: Item?
    ) {
        // Reads one snapshot of the three sub-form states; only the first matching branch below
        // runs.
        withState(
            convOrderFormViewModel,
            parcelDeliveryOrderFormViewModel,
            deliveryOrderFormViewModel
        ) { convState, parcelState, deliveryState ->
            when {
                // Leaving quick clears only the quick order state.
                currentScene == OrderFormScene.QUICK && newScene != OrderFormScene.QUICK -> {
                    fendaRoViewModel.clearQuickOrderState()
                }

                // Leaving delivery clears both delivery sub-forms, whichever one was active.
                currentScene == OrderFormScene.DELIVERY && newScene != OrderFormScene.DELIVERY -> {
                    parcelDeliveryOrderFormViewModel.clearParcelOrderState()
                    convOrderFormViewModel.clearConvOrderState()
                }

                else -> {
                    // Reached when the scene stays the same or when entering a scene from another
                    // one. Only the active sub-form is checked: it is cleared when its stored
                    // item's order type differs from the new item's. For example, a stored
                    // CONV_STORE_PARCEL_TO_CUSTOMER with a new CONV_STORE_PARCEL_TO_CONV_STORE
                    // clears the conv form. If both types are null they are equal, so nothing is
                    // cleared.
                    when (deliveryState.deliveryType) {

                        DeliveryType.PARCEL -> {
                            val orderType = parcelState.selectedItem?.orderType
                            if (orderType != selectedItem?.orderType) {
                                parcelDeliveryOrderFormViewModel.clearParcelOrderState()
                            }
                        }

                        DeliveryType.CONV -> {
                            val orderType = convState.selectedItem?.orderType
                            if (orderType != selectedItem?.orderType) {
                                convOrderFormViewModel.clearConvOrderState()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    // 출/도착지와 수신/발송자간의 데이터 교환을 하기 위한 함수
    private fun contactOf(orderAddress: OrderAddress?): Pair<String?, String?>? = when (orderAddress) {
        is OrderSteps -> orderAddress.userName to orderAddress.userPhone
        is IncompleteOrderSteps ->
            orderAddress.incompleteFields.userName to orderAddress.incompleteFields.userPhone

        else -> null
    }

    /**
     * 전환되는 씬에 따른 데이터 관리
     */
    private fun notifyOrderViewChange(
        currentScene: OrderFormScene,
        newScene: OrderFormScene,
        selectedItem: Item?
    ) {
        // Checks four transitions in order and stops at the first match. Each one copies recipient
        // name and phone between the order's destination and the convenience-store destination, so
        // the contact details carry over across forms.
        withState(
            orderViewModel,
            convOrderFormViewModel,
            parcelDeliveryOrderFormViewModel,
            deliveryOrderFormViewModel
        ) { orderState, convOrderState, parcelOrderState, deliveryOrderFormState ->
            // 편의점 일반택배 > 반값택배 전환시
            if (currentScene == OrderFormScene.DELIVERY &&
                deliveryOrderFormState.deliveryType == DeliveryType.CONV &&
                convOrderState.selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CUSTOMER &&
                selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE
            ) {
                // Staying in delivery, going from to-customer to store-to-store: the order
                // destination's contact becomes the store recipient.
                Timber.Forest.d("편의점 일반택배에서 반값택배로 전환 시")
                val destinationAddress = orderState.destinationAddress
                // contactOf returns null for any other address type, so both fields fall back to
                // null.
                val (name, phone) = contactOf(destinationAddress) ?: (null to null)

                // 주문 도착지 연락처로 수령인 정보 설정
                convOrderFormViewModel.setDestinationDetailFromOrder(
                    name = name,
                    phone = phone,
                )
                return@withState
            }

            // 반값택배 > 편의점 일반택배 전환시
            if (currentScene == OrderFormScene.DELIVERY &&
                deliveryOrderFormState.deliveryType == DeliveryType.CONV &&
                convOrderState.selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE &&
                selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CUSTOMER
            ) {
                // The reverse move: the store destination's name and phone are written back into
                // the order view model.
                Timber.Forest.d("반갑택배에서 편의점 일반택배로 전환 시")
                val destinationConvAddress = convOrderState.destinationConvAddress

                orderViewModel.setDestinationDetailFromOrder(
                    name = destinationConvAddress?.name,
                    phone = destinationConvAddress?.phone,
                )
                return@withState
            }

            // 퀵 및 방문택배 > 반값택배 전환시
            if ((currentScene == OrderFormScene.QUICK || deliveryOrderFormState.deliveryType == DeliveryType.PARCEL) &&
                selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE
            ) {

                // Matches when the current scene is quick, or when the stored delivery type is
                // PARCEL regardless of scene, and the new item is store-to-store.
                Timber.Forest.d("퀵, 방문택배에서 편의점 반값택배로 전환 시")

                // Same copy as the first case: the order destination's contact fills the store
                // recipient.
                val destinationAddress = orderState.destinationAddress
                val (name, phone) = contactOf(destinationAddress) ?: (null to null)

                // 수령인 정보 수정
                convOrderFormViewModel.setDestinationDetailFromOrder(
                    name = name,
                    phone = phone,
                )
                return@withState
            }

            // 반값택배 > 편의점이 아닌 상품 또는 퀵 전환 시
            if (currentScene == OrderFormScene.DELIVERY &&
                deliveryOrderFormState.deliveryType == DeliveryType.CONV &&
                convOrderState.selectedItem?.orderType == OrderType.CONV_STORE_PARCEL_TO_CONV_STORE &&
                (selectedItem?.isConvProduct == false || newScene == OrderFormScene.QUICK)
            ) {
                // Last case, so no early return is needed. A null item with a non-quick new scene
                // does not match, because the null-safe check returns null, which is not false.
                Timber.Forest.d("편의점 반값택배에서 편의점이 아닌걸로 전환 시")
                val destinationConvAddress = convOrderState.destinationConvAddress
                // Restores the order destination contact from the store destination, as in the
                // second case.
                orderViewModel.setDestinationDetailFromOrder(
                    name = destinationConvAddress?.name,
                    phone = destinationConvAddress?.phone,
                )
            }

        }
    }
}
